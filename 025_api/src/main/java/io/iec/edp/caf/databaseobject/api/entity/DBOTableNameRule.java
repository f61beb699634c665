package io.iec.edp.caf.databaseobject.api.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Table-name rule of a database object: the physical name is built from the code and the values
 * of the ordered dimensions.
 */
@lombok.Data
public class DBOTableNameRule implements Serializable {
    private String id;
    private String code;
    private String name;
    private boolean synStructure;
    private List<DimensionStrategyWithOrder> dimensionStrategyWithOrder;

    @Override
    public Object clone() {
        DBOTableNameRule rule = new DBOTableNameRule();
        rule.setId(getId());
        rule.setCode(getCode());
        rule.setName(getName());
        rule.setSynStructure(isSynStructure());
        if (getDimensionStrategyWithOrder() != null) {
            List<DimensionStrategyWithOrder> list = new ArrayList<>();
            for (DimensionStrategyWithOrder strategy : getDimensionStrategyWithOrder()) {
                list.add((DimensionStrategyWithOrder) strategy.clone());
            }
            rule.setDimensionStrategyWithOrder(list);
        }
        return rule;
    }
}
