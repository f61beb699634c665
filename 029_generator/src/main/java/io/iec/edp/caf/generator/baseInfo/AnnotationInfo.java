/*
 * Describes one annotation and turns it into a JDT annotation node on demand. Callers set the
 * type, the kind, and either named parameters or a single value; getAnnotation then adopts the
 * given AST and builds a new node of the chosen kind. The Normal form writes one name=value pair
 * for each map entry, Marker has no arguments, and SingleMember wraps the single expression.
 */
package io.iec.edp.caf.generator.baseInfo;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.Annotation;
import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.MarkerAnnotation;
import org.eclipse.jdt.core.dom.MemberValuePair;
import org.eclipse.jdt.core.dom.NormalAnnotation;
import org.eclipse.jdt.core.dom.SimpleName;
import org.eclipse.jdt.core.dom.SingleMemberAnnotation;

public class AnnotationInfo extends BaseGenerateInfo {
    private TypeInfo typeInfo;

    /**
     * Parameter map for the Normal form: keys become member names, and values are expressions that
     * must belong to the same AST passed to getAnnotation.
     */
    private HashMap<String, Expression> params = new HashMap<String, Expression>();

    /**
     * This value is read only by the SingleMember form.
     */
    private Expression singleParam;

    /**
     * 注释类型
     * SingleMember 格式 @Retention(RUNTIME)
     * Normal 格式 @Edata.Contract (key=value,key=value,...) Maker: @element format
     */
    private AnnotationType annotationType = AnnotationType.Normal;

    public void setSingleParam(Expression singleParam) {
        this.singleParam = singleParam;
    }

    public void setTypeInfo(TypeInfo typeInfo) {
        this.typeInfo = typeInfo;
    }

    public TypeInfo getTypeInfo() {
        return this.typeInfo;
    }

    /**
     * 修改注释类型
     */
    public void setAnnotationType(AnnotationType annotationType) {
        this.annotationType = annotationType;
    }

    public HashMap<String, Expression> getParams() {
        return params;
    }

    public void setParams(HashMap<String, Expression> params) {
        this.params = params;
    }

    private Annotation annotation;

    @Override
    void generate() {
        // Each call replaces the stored node, so repeated getAnnotation calls produce separate
        // nodes.
        switch (this.annotationType) {
            case Normal:
                annotation = getNormalAnnotation();
                break;
            case Marker:
                annotation = getMarkerAnnotation();
                break;
            case SingleMember:
                annotation = getSingleMemberAnnotation();
                break;
            default:
                annotation = null;
                break;
        }

    }

    private SingleMemberAnnotation getSingleMemberAnnotation() {
        SingleMemberAnnotation singleAnnotation = this.ast.newSingleMemberAnnotation();
        // newName accepts both a plain identifier and a dotted type name, as in the Normal
        // form.
        singleAnnotation.setTypeName(this.ast.newName(this.typeInfo.getTypeName()));
        singleAnnotation.setValue(this.singleParam);
        return singleAnnotation;
    }

    private MarkerAnnotation getMarkerAnnotation() {
        MarkerAnnotation markerAnnotation = this.ast.newMarkerAnnotation();
        markerAnnotation.setTypeName(this.ast.newName(this.typeInfo.getTypeName()));
        return markerAnnotation;
    }

    private NormalAnnotation getNormalAnnotation() {
        try {
            NormalAnnotation normalAnnotation = this.ast.newNormalAnnotation();
            normalAnnotation.setTypeName(this.ast.newName(this.typeInfo.getTypeName()));
            // HashMap iteration order sets the order of the pairs in the output, so it may differ
            // from the order in which parameters were put.
            for (Map.Entry<String, Expression> item : this.params.entrySet()) {
                SimpleName key = this.ast.newSimpleName(item.getKey());
                MemberValuePair member = this.ast.newMemberValuePair();
                member.setName(key);
                member.setValue(item.getValue());
                normalAnnotation.values().add(member);
            }
            return normalAnnotation;
        } catch (RuntimeException ex) {
            throw ex;
        }
    }

    public Annotation getAnnotation(AST ast) {
        // The AST is replaced before building because JDT nodes must come from the same factory as
        // the tree they are added to.
        this.ast = ast;
        this.generate();
        return annotation;
    }
}
