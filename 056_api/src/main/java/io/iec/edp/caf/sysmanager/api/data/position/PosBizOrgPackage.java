/*
 * Carries one position's link to business organisations of one type and groups many such records
 * by position. getPkgByPosition folds a flat list into position id → business-org type id → merged
 * list of business-org ids. Records that share a position and type have their id lists
 * concatenated.
 */
package io.iec.edp.caf.sysmanager.api.data.position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * EDP-CAF核心部件-岗位管理子系统组件-岗位业务单元数据封装
 */
@Data
@AllArgsConstructor
public class PosBizOrgPackage {
    private String positionId;
    private String positionCode;
    private String positionName;
    private String bizOrgTypeId;
    private String ruleContentJson;

    /**
     * Unlike the other fields this one is public, and the static grouping method reads it
     * directly.
     */
    public List<String> bizOrgIdList;

    /**
     * The no-arg constructor starts with an empty list; the all-args constructor stores whatever
     * list is passed in, null included.
     */
    public PosBizOrgPackage()
    {
        bizOrgIdList = new ArrayList<String>();
    }

    /**
     * Example: records (P1,T1,[a]) and (P1,T1,[b,c]) give {P1:{T1:[a,b,c]}}. Duplicates are kept
     * and the order follows the input. A null or empty input returns an empty map, not null.
     */
    public static Map<String, Map<String, List<String>>> getPkgByPosition (List<PosBizOrgPackage> pkgList)
    {
        Map<String, Map<String, List<String>>> result = new HashMap<String, Map<String, List<String>>>(50);
        if (pkgList == null || pkgList.size() == 0)
        {
            return result;
        }
        for (PosBizOrgPackage item : pkgList)
        {
            String posId = item.positionId;
            String bizOrgTypeId = item.bizOrgTypeId;
            // Records with a null position or type id are dropped entirely.
            if (item.getPositionId() != null && item.getBizOrgTypeId() != null)
            {
                if (!result.containsKey(item.getPositionId()))
                {
                    Map<String, List<String>> orgAssDict = new HashMap<String, List<String>>(50);
                    result.put(item.getPositionId(), orgAssDict);
                }
                if (!result.get(posId).containsKey(bizOrgTypeId)) {
                    result.get(posId).put(bizOrgTypeId, new ArrayList<String>());
                }
                // A null id list still leaves an empty list registered under the position and
                // type.
                if (item.bizOrgIdList != null) {
                    result.get(posId).get(bizOrgTypeId).addAll(item.bizOrgIdList);
                }
            }
        }
        return result;
    }

}
