/*
 * Describes a type by simple name, optional package, type arguments and an array flag, and turns
 * it into a JDT Type node. Both getType overloads first test the name against the primitive
 * keywords. Otherwise they build a simple type from the name, then wrap it in a parameterized type
 * with recursively converted arguments, or in an array type. The overload that takes a
 * compile-unit context also registers an import for each non-primitive type or argument that has a
 * package. equals compares the name and type arguments only.
 */
package io.iec.edp.caf.generator.baseInfo;

import io.iec.edp.caf.generator.compileunit.CompileUnitGeneratorContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ParameterizedType;
import org.eclipse.jdt.core.dom.PrimitiveType;
import org.eclipse.jdt.core.dom.SimpleType;
import org.eclipse.jdt.core.dom.Type;

public class TypeInfo extends BaseGenerateInfo {
    private String typeName;
    private String typePackageName;
    private Boolean isParameterizedType = false;
    /**
     * Starts empty, so a type flagged as parameterized but given no arguments produces an empty
     * argument list.
     */
    private List<TypeInfo> arguments = new ArrayList<>();
    private boolean isArray = false;

    /**
     * getPrimitiveType resets this on every getType call, so its starting value has no effect.
     */
    private boolean isPrimitive = true;

    /**
     * Null or empty names are rejected because every AST name built later comes from this field.
     */
    public TypeInfo(String typeName) {
        if (typeName == null || typeName.equals("")) {
            throw new RuntimeException("typeName不能为空。");
        }
        this.typeName = typeName;
    }

    /**
     * Takes the simple name and package from a Class; classes without a package, such as
     * primitives, leave the package null.
     */
    public TypeInfo(Class type) {
        this.typeName = type.getSimpleName();
        if (type.getPackage() != null)
            this.typePackageName = type.getPackage().getName();
        this.isArray = type.isArray();
    }

    /**获取类型模板
     * @return 类型模板
     */
    public List<TypeInfo> getArguments() {
        return arguments;
    }

    /**设置类型模板
     * @param arguments 类型模板
     */
    public void setArguments(List<TypeInfo> arguments) {
        this.arguments = arguments;
    }

    /**获取类型名称
     * @return 类型名称
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * 设置类型名称
     * @param typeName 类型名称
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**设置是否为模板类
     * @param isParameterizedType
     */
    public void setIsParameterizedType(Boolean isParameterizedType) {
        this.isParameterizedType = isParameterizedType;
    }

    public String getTypePackageName() {
        return typePackageName;
    }

    /**设置类型包名
     * @param typePackageName 类型包名
     */
    public void setTypePackageName(String typePackageName) {
        this.typePackageName = typePackageName;
    }

    public boolean isArray() {
        return isArray;
    }

    /**设置是否为数组
     * @param isArray 是否为数组
     */
    public void setArray(boolean isArray) {
        this.isArray = isArray;
    }

    /**获取类型
     * @param ast 生成树对象
     * @return 类型
     */
    public Type getType(AST ast) {
        // Primitive detection runs first and sets isPrimitive, which decides the base type below.
        Type primitiveType = getPrimitiveType(ast);
        Type baseType;
        if (this.isPrimitive) {
            baseType = primitiveType;
        } else {
            baseType = ast.newSimpleType(ast.newName(this.typeName));;
        }

        // A parameterized type returns before the array check, so the array flag does not apply to
        // it.
        if (this.isParameterizedType) {
            // For example, ArrayList with a String argument gives ArrayList<String>, with each
            // argument converted by this same method.
            ParameterizedType parameterizedType = ast.newParameterizedType(baseType);
            for (TypeInfo typeInfo : this.arguments) {
                parameterizedType.typeArguments().add(typeInfo.getType(ast));
            }
            return parameterizedType;
        }
        if(isArray){
            return ast.newArrayType(baseType);
        }
        return baseType;
    }

    /**获取类型
     * @param ast 生成树对象
     * @param context 类生成器上下文
     * @return 类型
     */
    public Type getType(AST ast,CompileUnitGeneratorContext context){
        Type primitiveType = this.getPrimitiveType(ast);
        // Primitives return here before setImport, so int or void never produce an import; an
        // array of them still wraps the primitive type.
        if (this.isPrimitive)//基本类型无需包引入
        {
            if (isArray) {
                return ast.newArrayType(primitiveType);
            }
            return primitiveType;
        }

        // The import for the outer type is added before its arguments, which add their own imports
        // during the recursion.
        this.setImport(context);

        SimpleType baseType = ast.newSimpleType(ast.newName(this.typeName));;

        if (this.isParameterizedType) {
            ParameterizedType parameterizedType = ast.newParameterizedType(baseType);
            for (TypeInfo typeInfo : this.arguments) {
                parameterizedType.typeArguments().add(typeInfo.getType(ast,context));
            }
            return parameterizedType;
        }
        if(isArray){
            return ast.newArrayType(baseType);
        }
        return baseType;
    }

    /**设置引入
     * @param context 类生成器上下文
     */
    private void setImport(CompileUnitGeneratorContext context){
        if(typePackageName == null || "".equals(typePackageName))
        {
            return;
        }
       // For package java.util and name ArrayList this adds java.util.ArrayList; the context
       // decides what happens to repeats.
       context.addImport(this.typePackageName + "." +this.typeName);
    }

    private Type getPrimitiveType(AST ast) {
        // The flag is set to true first and cleared only in the default branch.
        this.isPrimitive=true;
        switch (this.typeName) {
            case "int":
                return ast.newPrimitiveType(PrimitiveType.INT);
            case "char":
                return ast.newPrimitiveType(PrimitiveType.CHAR);
            case "boolean":
                return ast.newPrimitiveType(PrimitiveType.BOOLEAN);
            case "short":
                return ast.newPrimitiveType(PrimitiveType.SHORT);
            case "long":
                return ast.newPrimitiveType(PrimitiveType.LONG);
            case "float":
                return ast.newPrimitiveType(PrimitiveType.FLOAT);
            case "double":
                return ast.newPrimitiveType(PrimitiveType.DOUBLE);
            case "byte":
                return ast.newPrimitiveType(PrimitiveType.BYTE);
            case "void":
            // Both void and Void map to the primitive void type, so Void never becomes a class
            // reference.
            case "Void":
                return ast.newPrimitiveType(PrimitiveType.VOID);
            default:
                this.isPrimitive=false;
                return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        TypeInfo typeInfo = (TypeInfo) obj;
        if (typeInfo == null) {
            return false;
        }

        if (!Objects.equals(this.typeName, typeInfo.typeName)) {
            return false;
        }

        if (this.isParameterizedType != typeInfo.isParameterizedType) {
            return false;
        }

        // Non-generic types are equal by name alone; the package and the array flag are not
        // compared.
        if (!this.isParameterizedType) {
            return true;
        }

        // Generic types also need the same number of arguments, compared pairwise and recursively
        // in order.
        if (this.arguments.size() != typeInfo.arguments.size()) {
            return false;
        }

        for (int i = 0; i < this.arguments.size(); i++) {
            TypeInfo arg = this.arguments.get(i);
            TypeInfo typeArg = typeInfo.arguments.get(i);
            if (!arg.equals(typeArg)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 获取类型的全路径
     *
     * @return 类型全路径, 如果没有获得类型包,则返回空
     */
    public String getTypeFullName() {
        // Without a package the full name is null, not the bare simple name.
        if (typePackageName == null || "".equals(typePackageName)) {
            return null;
        }
        return this.typePackageName + "." + this.typeName;
    }

    /**
     * There is nothing to build here, because type nodes are created on demand by getType.
     */
    @Override
    void generate() {

    }

    /**获取ArrayList<String>类型信息
     * @return ArrayList<String>类型信息
     */
    public static TypeInfo getArrayListOfStringInfo()
    {
        // Gives name ArrayList in package java.util with a String argument, so the context
        // overload renders ArrayList<String> and imports java.util.ArrayList and java.lang.String.
        TypeInfo result=new TypeInfo(java.util.ArrayList.class);
        result.setIsParameterizedType(true);
        // The list is copied into a modifiable ArrayList, because Arrays.asList alone returns a
        // fixed-size view.
        result.setArguments(new ArrayList<>(Arrays.asList(new TypeInfo(java.lang.String.class))));
        return result;
    }
}
