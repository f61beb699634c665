package io.iec.edp.caf.permission.api.manager.designtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOperation;

import java.util.List;

/**
 * 内置操作管理类
 *
 */
public interface AuthOpManager {
    /**
     * 获取所有内置操作
     *
     * @return
     */
    List<AuthOperation> getAll();
}
