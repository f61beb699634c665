package io.iec.edp.caf.sys.security.api.data;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *密级对象配置表配置信息
**/
@Entity
@Table(name = "gspseclevelobjset")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SecLevelObjSet {

    /**
     * ID
     */
    @Id
    private String id;

    /**
     * 对象编号
     */
    private String  type;

    /**
     * 所属系统
     */
    private String  secSystemId;

    /**
     * 对象状态
     */
    private String  state;

    /**
     * 密级对象监控字段
     */
    private String  secLevelIdField;
    /**
     * 密级对象密等监控字段
     * 可能为用户密等
     */
    private String  secLevelField;

    /**
     * 密级对象密等名称监控字段，密等名称
     */
    private String  secLevelNameField;


}
