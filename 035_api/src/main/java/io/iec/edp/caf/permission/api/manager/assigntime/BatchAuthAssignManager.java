package io.iec.edp.caf.permission.api.manager.assigntime;

import io.iec.edp.caf.permission.api.data.assigntime.BatchAuthAssignContext;

import java.util.List;

/**
 * 批量数据权限授权
 */
public interface BatchAuthAssignManager {
    /**
     * 保存批量数据权限分配结果
     * @param batchAuAssContext 保存方式如果是ADD，created，modified不生效
     */
    void save(BatchAuthAssignContext batchAuAssContext);

    /**
     * 通过分组主键获取批量授权的已授权主体
     * @param batchAuAssContext groupId
     * @return
     */
    List<String> getHasAssignedPkgIds(BatchAuthAssignContext batchAuAssContext);
}
