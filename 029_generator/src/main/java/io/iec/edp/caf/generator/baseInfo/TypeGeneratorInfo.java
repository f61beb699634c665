/*
 * Base for class and interface declaration builders. Subclasses decide interface or class through
 * getIsInterface. Callers set the name, annotations and modifiers, add super interfaces and
 * ready-made body declarations, then call generate. generate assembles a TypeDeclaration on the
 * inherited ast and stores it for getTypeResult.
 */
package io.iec.edp.caf.generator.baseInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.AbstractTypeDeclaration;
import org.eclipse.jdt.core.dom.BodyDeclaration;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.TypeDeclaration;

/**
 * 类型（类/接口）元基数据：名称、注解、修饰符、父接口和子声明，generate 生成类型声明
 */
public abstract class TypeGeneratorInfo extends BaseGenerateInfo {
    protected String typeName;

    /**
     * Holds already-built nodes. JDT requires them to come from the same AST as this type.
     */
    protected List<BodyDeclaration> bodyDeclarations = new ArrayList<>();

    protected List<Modifier.ModifierKeyword> modifiers;

    protected List<AnnotationInfo> attributes;

    /**
     * Starts empty so addSuperInterface works without a setter.
     */
    private List<TypeInfo> superInterfaces = new ArrayList<>();

    protected AbstractTypeDeclaration typeDeclarationResult;

    /**
     * 是否为接口
     */
    protected abstract Boolean getIsInterface();

    public AbstractTypeDeclaration getTypeResult() {
        return typeDeclarationResult;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setModifiers(ArrayList<Modifier.ModifierKeyword> modifiers) {
        this.modifiers = modifiers;
    }

    public void setAttributes(ArrayList<AnnotationInfo> attributes) {
        this.attributes = attributes;
    }

    public void addSuperInterface(TypeInfo info) {
        this.superInterfaces.add(info);
    }

    public void addChildDeclaration(BodyDeclaration declaration) {
        this.bodyDeclarations.add(declaration);
    }

    @Override
    public void generate() {
        TypeDeclaration type = ast.newTypeDeclaration();
        // The Boolean is unboxed here, so a subclass must not return null.
        type.setInterface(getIsInterface());
        type.setName(ast.newSimpleName(typeName));
        // Annotations come before the modifiers, as in written Java.
        if (attributes != null) {
            for (AnnotationInfo attribute : attributes) {
                type.modifiers().add(attribute.getAnnotation(ast));
            }
        }
        if (modifiers != null) {
            for (Modifier.ModifierKeyword modifier : modifiers) {
                type.modifiers().add(ast.newModifier(modifier));
            }
        }
        // Super interfaces keep the order of addSuperInterface calls.
        for (TypeInfo superInterface : superInterfaces) {
            type.superInterfaceTypes().add(superInterface.getType(ast));
        }
        // Body declarations are attached in the order they were added.
        type.bodyDeclarations().addAll(bodyDeclarations);
        typeDeclarationResult = type;
    }
}
