/*
 * Describes a public constructor with no parameters and an empty body, named after the table code
 * followed by "Id". For example, a table coded "Order" gives the constructor OrderId().
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.generator.baseInfo.ParameterInfo;
import io.iec.edp.caf.generator.baseInfo.TypeInfo;
import io.iec.edp.caf.generator.method.ClassMethodGenerator;

import java.util.ArrayList;

import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.Modifier;

public class PrimaryKeyClassMethodWithoutParamGenerator extends ClassMethodGenerator {

    protected  PrimaryKeyClassMethodWithoutParamGenerator(DatabaseObjectTable table){
        this.table =table;
    }
    private DatabaseObjectTable table;

    protected boolean buildIsConstructor() {
        return true;
    }

    protected Block buildMethodBody() {
        return ast.newBlock();
    }

    protected String getMethodName() {
        // The name must match the generated key class, since buildIsConstructor marks this method
        // as a constructor.
        return table.getCode()+"Id";
    }

    protected TypeInfo getReturnType() {
        // The return type is null because a constructor has none.
        return  null;
    }

    protected ArrayList<Modifier.ModifierKeyword> getAccessModifiers() {
        ArrayList<Modifier.ModifierKeyword> arrayList = new ArrayList<>();
        arrayList.add(Modifier.ModifierKeyword.PUBLIC_KEYWORD);
        return arrayList;
    }

    protected ArrayList<ParameterInfo> getParameterCollection() {
        return new ArrayList<>();
    }
}
