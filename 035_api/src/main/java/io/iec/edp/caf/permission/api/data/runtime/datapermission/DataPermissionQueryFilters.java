/*
 * Maps auth field IDs to query filters. It adds a put overload that keys each filter by its own
 * authFieldId, and a lookup that scans the values instead of using the key.
 */
package io.iec.edp.caf.permission.api.data.runtime.datapermission;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DataPermissionQueryFilters extends HashMap<String, DataPermissionQueryFilter> {

    /**
     * A filter with the same authFieldId replaces the earlier one, and a null value throws
     * NullPointerException.
     */
    public void put(DataPermissionQueryFilter value) {
        this.put(value.getAuthFieldId(), value);
    }

    /**
     * 通过数据权限字段获取对应的查询条件。
     *
     * @param authField 数据权限字段Id
     * @return 匹配的查询条件，未找到时返回null
     */
    public DataPermissionQueryFilter getByDataAuthFieldId(String authField) {
        if (null == this.entrySet() || this.size() == 0) {
            return null;
        }
        DataPermissionQueryFilter filter = null;
        // Matches on each filter's own authFieldId, so entries stored under another key through
        // the inherited put are still found; a null or blank authField never matches.
        for (Map.Entry<String, DataPermissionQueryFilter> map : this.entrySet()) {
            filter = map.getValue();
            if (null != filter && !StringUtils.isBlank(filter.getAuthFieldId()) && filter.getAuthFieldId().equals(authField)) {
                return filter;
            }
        }
        return null;
    }
}
