/*
 * Describes one member of an annotation type and turns it into a JDT node. The name, TypeInfo and
 * optional modifier keywords are set first, then generate builds the node on the inherited ast.
 * The node is read back through getMemberResult.
 */
package io.iec.edp.caf.generator.baseInfo;

import java.util.ArrayList;

import org.eclipse.jdt.core.dom.AnnotationTypeMemberDeclaration;
import org.eclipse.jdt.core.dom.Modifier;

/**
 * 注解成员元基数据，generate 生成注解类型的成员声明
 */
public class AnnotationMemberInfo extends BaseGenerateInfo {
    private String name;
    private TypeInfo type;
    private ArrayList<Modifier.ModifierKeyword> modifiers;

    /**
     * Null until generate runs; each call replaces it with a new node.
     */
    private AnnotationTypeMemberDeclaration memberResult;

    public AnnotationTypeMemberDeclaration getMemberResult() {
        return memberResult;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(TypeInfo type) {
        this.type = type;
    }

    public void setModifiers(ArrayList<Modifier.ModifierKeyword> modifiers) {
        this.modifiers = modifiers;
    }

    @Override
    public void generate() {
        AnnotationTypeMemberDeclaration member = ast.newAnnotationTypeMemberDeclaration();
        member.setName(ast.newSimpleName(name));
        member.setType(type.getType(ast));
        // Modifiers may stay null, giving a member with no modifiers.
        if (modifiers != null) {
            for (Modifier.ModifierKeyword modifier : modifiers) {
                member.modifiers().add(ast.newModifier(modifier));
            }
        }
        memberResult = member;
    }
}
