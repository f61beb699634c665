package io.iec.edp.caf.databaseobject.common.helper;

import io.iec.edp.caf.databaseobject.api.entity.DBOTableNameRule;
import io.iec.edp.caf.databaseobject.api.entity.DimensionStrategyWithOrder;
import io.iec.edp.caf.databaseobject.spi.ITableNameRuleManager;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Table name = object code followed by the value of each dimension of the rule, in the rule's
 * order (for example FIYear: GSPAuresultX + 2024). The values are keyed by dimension code.
 */
public class DimensionTableNameRuleManager implements ITableNameRuleManager {
    @Override
    public String getTableName(String dboCode, DBOTableNameRule rule, Map<String, String> dimensionInfo) {
        StringBuilder name = new StringBuilder(dboCode);
        List<DimensionStrategyWithOrder> strategies = rule.getDimensionStrategyWithOrder().stream()
                .sorted(Comparator.comparingInt(DimensionStrategyWithOrder::getOrder)).collect(Collectors.toList());
        for (DimensionStrategyWithOrder strategy : strategies) {
            String code = strategy.getDimensionEntity().getCode();
            String value = dimensionInfo == null ? null : dimensionInfo.get(code);
            if (value == null || value.isEmpty()) {
                throw new RuntimeException("未传入维度值，数据库对象编号：" + dboCode + "，维度编号：" + code);
            }
            name.append(value);
        }
        return name.toString();
    }
}
