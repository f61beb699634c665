package io.iec.edp.caf.businessobject.api.entity;

import lombok.Data;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 业务对象。Layers: app, su, groups and detail objects ("1" in isDetail) at layer 4 or 5;
 * sysInit "1" marks a preset object.
 */
@Data
@Entity
@Table(name = "gspbusinessobject")
public class BusinessObjectEntity {
  @Id
  private String id;
  private String code;
  private String name;
  @Column(name = "parentid")
  private String parentId;
  private Integer layer;
  @Column(name = "sortorder")
  private Integer sortOrder;
  @Column(name = "isdetail")
  private String isDetail;
  @Column(name = "sysinit")
  private String sysInit;
}
