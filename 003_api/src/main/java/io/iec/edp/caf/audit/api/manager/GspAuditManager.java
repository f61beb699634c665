package io.iec.edp.caf.audit.api.manager;

import io.iec.edp.caf.audit.api.data.GspAudit;
import io.iec.edp.caf.audit.api.data.GspAuditCategory;
import io.iec.edp.caf.audit.api.data.GspAuditEvent;

import java.util.List;

/**
 * 框架审计管理器接口
 *
 */
public interface GspAuditManager {

  /**
   * 同步将日志写入日志库
   * @param audit 日志信息
   */
  void addAuditSync(GspAudit audit);

  /**
   * 异步将日志写入日志库
   * @param audit 日志信息
   */
  void addAuditAsync(GspAudit audit);

  /**
   * 根据人员Id和租户Id获取日志列表
   * @param userId 人员Id
   * @param tenantId 租户Id
   * @return 日志列表
   */
  List<GspAudit> getAuditsByUserId(String userId, String tenantId);

  /**
   * 根据类别Id获取日志类别
   * @param id 类别Id
   * @return 日志类别
   */
  GspAuditCategory getCategoryById(String id);

  /**
   * 获取所有日志类别信息
   * @return 所有日志类别信息
   */
  List<GspAuditCategory> getAllCategories();

  /**
   * 根据事件Id获取事件信息
   * @param id 事件Id
   * @return 事件信息
   */
  GspAuditEvent getEventById(String id);

  /**
   * 获取所有事件信息
   * @return 事件列表
   */
  List<GspAuditEvent> getAllEvents();
}
