package io.iec.edp.caf.sysmanager.api.manager.org;

import io.iec.edp.caf.sysmanager.api.common.TreeFilter;
import io.iec.edp.caf.sysmanager.api.data.org.GSPSysOrg;

import java.util.List;

/**
 * 系统组织
 */
public interface SysOrgManager {
    /**
     * 添加系统组织
     * @param sysOrg 系统组织
     * @return 系统组织
     */
    GSPSysOrg addSysOrg(GSPSysOrg sysOrg);


    /**
     * 删除系统组织
     * @param id 系统组织 Id
     */
    void deleteSysOrg(String id);

    /**
     * 根据 Id 获取系统组织
     * @param id 系统组织 Id
     * @return 系统组织
     */
    GSPSysOrg getSysOrg(String id);

    /**
     * 获取所有系统组织
     * @return 系统组织列表
     */
    List<GSPSysOrg> getAllOrgs();

    /**
     * 根据 filter 筛选组织列表
     * @param filter 组织筛选器
     * @return 组织列表
     */
    List<GSPSysOrg> getOrgsByFilter(TreeFilter filter);

    /**
     * 更新系统组织
     * @param sysOrg 系统组织
     * @return sysOrg
     */
    GSPSysOrg modifySysOrg(GSPSysOrg sysOrg);
}
