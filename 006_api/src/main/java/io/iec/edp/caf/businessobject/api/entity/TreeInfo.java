/*
 * Business object tree display settings exposed through Lombok accessors, e.g. DataField yields
 * getDataField and boolean OnlySelectLeaf yields isOnlySelectLeaf.
 */
package io.iec.edp.caf.businessobject.api.entity;

import lombok.Data;

/** 
 业务对象树展示配置信息

*/
@Data
public class TreeInfo {

  private String DataField;
  private String IsDetailField;
  private String LayerField;
  private String LayerType;
  private String LoadDataType;
  private boolean OnlySelectLeaf;
  private String ParentField;
  private String PathField;
  private boolean TreeDataIsInit;
}
