/*
 * Builds a package declaration and an import list, and writes each collected type declaration to
 * its own UTF-8 .java file under a directory derived from the package. generate first creates the
 * compilation unit with its package and imports. It then turns the package into a path below
 * filePath, creates those directories, and writes one file per type holding the package line, all
 * imports and the type source. addImport skips duplicates, while setImports replaces the list
 * outright; the package name and file path must be set before generate.
 */
package io.iec.edp.caf.generator.baseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.AbstractTypeDeclaration;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.ImportDeclaration;
import org.eclipse.jdt.core.dom.PackageDeclaration;

/**
 * 编译单元
 */
public class CompilationUnitInfo extends BaseGenerateInfo {
    private CompilationUnit unit;
    private String packageName;

    /**设置文件的路径
     * @param filePath 文件路径
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**设置包的名称
     * @param packageName 包名称
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**获取包的名称
     * @return 包的名称
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 包引入的命名空间
     */
    private List<String> imports = new ArrayList<>();

    /**
     * 类型集合
     */
    private List<AbstractTypeDeclaration> types = new ArrayList<>();

    /**
     * 类路径
     */
    private String filePath;


    /**
     * 创建一个目录
     *
     * @param dirPath
     */
    public void createDirectory(String dirPath) {
        File file = new File(dirPath);
        // mkdirs also creates any missing parent folders; if a folder cannot be made, opening the
        // file later fails with an IOException.
        file.mkdirs();
    }

    @Override
    public void generate() {
        this.buildUnit();
        String packPath = buildPath();
        createDirectory(packPath);
        for (AbstractTypeDeclaration type : this.types) {
            this.buildFile(packPath, type);
        }
    }

    /**
     * 创建编译单元
     */
    private void buildUnit() {
        this.unit = this.ast.newCompilationUnit();
        PackageDeclaration packageDeclaration = this.ast.newPackageDeclaration();
        packageDeclaration.setName(this.ast.newName(this.packageName));
        this.unit.setPackage(packageDeclaration);

        // 包导入
        if (this.imports != null && this.imports.size() > 0) {
            for (String importStr : this.imports
            ) {
                ImportDeclaration importDecl = this.ast.newImportDeclaration();
                importDecl.setName(this.ast.newName(importStr));
                this.unit.imports().add(importDecl);
            }
        }
    }

    /**
     * 构造文件路径
     *
     * @return
     */
    private String buildPath() {
        // With filePath out and package a.b.c the result is out/a/b/c; the dot is escaped because
        // split takes a regular expression.
        String[] dirs = this.packageName.split("\\.");
        StringBuilder path = new StringBuilder(this.filePath);
        for (String dir : dirs) {
            path.append("/").append(dir);
        }
        return path.toString();
    }

    /**
     * 创建类文件
     *
     * @param packPath        文件路径
     * @param typeDeclaration 类型声明
     */
    private void buildFile(String packPath, AbstractTypeDeclaration typeDeclaration) {
        String className = typeDeclaration.getName().toString();
        // Each file is named after the type's simple name, so two types with the same name write
        // to the same file.
        String fileName = packPath + "/" + className + ".java";
        System.out.println(fileName);
        File f = new File(fileName);
        // Every file gets the same package line and imports from the shared unit, written ahead of
        // that file's single type.
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(f), "UTF-8")) {
            out.write(this.unit.getPackage().toString());
            List<ImportDeclaration> imports = this.unit.imports();
            for (int i = 0; i < imports.size(); i++) {
                ImportDeclaration im = imports.get(i);
                out.write(im.toString());
            }
            out.write(typeDeclaration.toString());
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // IO errors are printed and rethrown unchecked, which stops writing any remaining
            // types.
            throw new RuntimeException("生成失败");
        }
    }

    /**增加引入
     * @param importName 引入名称
     */
    public void addImport(String importName) {
        // The linear contains check keeps the list free of duplicates while preserving insertion
        // order.
        if (!this.imports.contains(importName))
            this.imports.add(importName);
    }

    /**设置引入集合
     * @param imports 引入集合
     */
    public void setImports(List<String> imports)
    {
        this.imports = imports;
    }

    /**增加类型
     * @param type 类型
     */
    public void addType(AbstractTypeDeclaration type)
    {
        this.types.add(type);
    }
}
