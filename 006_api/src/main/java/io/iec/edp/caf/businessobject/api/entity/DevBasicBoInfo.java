/*
 * Lombok data holder grouping a business object with its service unit and application entities,
 * plus their codes and namespace.
 */
package io.iec.edp.caf.businessobject.api.entity;

import lombok.Data;

//业务对象开发态使用实体类
@Data
public class DevBasicBoInfo {
  //业务对象实体
  private BusinessObjectEntity boInfo;
  //业务对象所在的服务单元
  private BusinessObjectEntity suEntity;
  //服务单元所在的应用
  private BusinessObjectEntity appEntity;
  private String suCode;
  private String appCode;
  private String boNameSpace;
}
