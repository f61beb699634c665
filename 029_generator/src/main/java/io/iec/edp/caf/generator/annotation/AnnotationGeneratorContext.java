/*
 * Generator context for annotation types. It keeps the annotation info in its own field and also
 * passes it to the item context, so getItemInfo returns that same object.
 */
package io.iec.edp.caf.generator.annotation;

import io.iec.edp.caf.generator.baseInfo.AnnotationTypeGenerateInfo;
import io.iec.edp.caf.generator.baseInfo.TypeGeneratorInfo;
import io.iec.edp.caf.generator.item.ItemGeneratorContext;

public class AnnotationGeneratorContext extends ItemGeneratorContext {
    private AnnotationTypeGenerateInfo annotationInfo;

    protected AnnotationTypeGenerateInfo getAnnotationInfo() {
        return this.annotationInfo;
    }

    protected void setAnnotationInfo(AnnotationTypeGenerateInfo value) {
        this.annotationInfo = value;
        // The value is also stored in the parent context, so code that reads the base item info
        // sees the same object.
        super.setItemInfo(value);
    }

    @Override
    protected TypeGeneratorInfo getItemInfo() {
        return this.getAnnotationInfo();
    }
}
