/*
 * Method info for class members that can mark the method @Override and attaches a body block after
 * the base builds the declaration.
 */
package io.iec.edp.caf.generator.baseInfo;

import org.eclipse.jdt.core.dom.Block;

public class ClassMethodGenerateInfo extends MethodGenerateInfo{
    private Block block;

    public void setBlock(Block block) {
        this.block = block;
    }

    private boolean isOverride = false;
    public void setOverride(boolean override) {
        isOverride = override;
    }

    @Override
    public void generate(){
        if(this.isOverride)
        {
            // The marker annotation is registered before super.generate, so the base includes it
            // when it builds the method.
            AnnotationInfo overrideInfo=new AnnotationInfo();
            overrideInfo.setAnnotationType(AnnotationType.Marker);
            overrideInfo.setTypeInfo(new TypeInfo(Override.class));
            super.addAnnotationInfo(overrideInfo);
        }

        super.generate();

        // A null block leaves the method without a body.
        this.methodResult.setBody(this.block);
    }

}
