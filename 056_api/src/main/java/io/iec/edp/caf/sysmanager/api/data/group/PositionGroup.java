package io.iec.edp.caf.sysmanager.api.data.group;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

/**
 * EDP-CAF核心部件-权限管理子系统组件-岗位分组实体数据
 */
@Entity
@Table(name = "gspposgroup")
@Data
public class PositionGroup  extends GroupEntity {

}
