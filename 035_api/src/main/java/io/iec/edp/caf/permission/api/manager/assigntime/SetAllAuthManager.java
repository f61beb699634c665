package io.iec.edp.caf.permission.api.manager.assigntime;

/**
 * 设置全授权和取消全授权
 *
 */
public interface SetAllAuthManager {
}
