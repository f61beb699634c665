/*
 * Describes to the method generator base a public constructor with no parameters and an empty body
 * for a database-object entity class.
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.generator.baseInfo.ParameterInfo;
import io.iec.edp.caf.generator.baseInfo.TypeInfo;
import io.iec.edp.caf.generator.method.ClassMethodGenerator;

import java.util.ArrayList;

import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.Modifier;

/**
 * 实体类的无参公共构造函数（JPA 要求），名称为表编号
 */
public class DboClassConstrutorWhitNoArgGenerator extends ClassMethodGenerator {

    protected final DatabaseObjectTable table;

    public DboClassConstrutorWhitNoArgGenerator(DatabaseObjectTable table) {
        this.table = table;
    }

    @Override
    protected boolean buildIsConstructor() {
        return true;
    }

    @Override
    protected Block buildMethodBody() {
        // An empty block: the entity's fields keep their default values.
        return ast.newBlock();
    }

    @Override
    protected String getMethodName() {
        // A constructor must carry its class's name, so this holds only while the generated class
        // is itself named by the table code.
        return table.getCode();
    }

    @Override
    protected TypeInfo getReturnType() {
        // Constructors declare no return type, so none is given.
        return null;
    }

    @Override
    protected ArrayList<Modifier.ModifierKeyword> getAccessModifiers() {
        ArrayList<Modifier.ModifierKeyword> modifiers = new ArrayList<>();
        modifiers.add(Modifier.ModifierKeyword.PUBLIC_KEYWORD);
        return modifiers;
    }

    @Override
    protected ArrayList<ParameterInfo> getParameterCollection() {
        return new ArrayList<>();
    }
}
