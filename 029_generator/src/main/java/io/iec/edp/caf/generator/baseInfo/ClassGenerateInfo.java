/*
 * Class variant of the type info: the base class builds the declaration, and this class then adds
 * an optional superclass.
 */
package io.iec.edp.caf.generator.baseInfo;

import org.eclipse.jdt.core.dom.TypeDeclaration;

/**
 * 类元基数据
 */
public class ClassGenerateInfo extends TypeGeneratorInfo {

    /*父类*/
    private TypeInfo superClass;

    /**
     * 设置父类,父类默认为null
     *
     * @param superClass
     */
    public void setSuperClass(TypeInfo superClass) {
        this.superClass = superClass;
    }

    /**
     * 创建
     *
     * @return
     */
    public static ClassGenerateInfo create() {
        return new ClassGenerateInfo();
    }

    @Override
    protected Boolean getIsInterface() {
        return false;
    }

    @Override
    public void generate() {
        super.generate();
        if (this.superClass != null) {
            // The cast expects super.generate to have built a TypeDeclaration; when no superclass
            // is set, this step is skipped entirely.
            TypeDeclaration type = (TypeDeclaration) this.typeDeclarationResult;
            type.setSuperclassType(this.superClass.getType(this.ast));
        }
    }
}
