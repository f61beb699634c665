package io.iec.edp.caf.sys.security.api.data;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 安全管理员管控范围配置信息
 **/
@Entity
@Table(name = "gspsecmgrsetting")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SecuritySetting {

    /**
     * ID
     */
    @Id
    private String id;

    /**
     *安全管理对象
     */
    private String  funcObj;

    /**
     * 配置安全管理员类型
     */
    private String userType;

    /**
     * 安全管理内容
     */
    private String funcOp;

    /**
     * 安全对象管理配置页面定义
     */
    private String  funcPage;


    /**
     * 安全管理员类型管控范围
     */
    private String  canMgrUserTypeScope;

    /**
     * 创建人
     */
    private String creator;

    /**
     * 创建时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date  createdTime;

    /**
     * 最后更新人
     */
    private String lastModifier;

    /**
     * 最后更新时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date  lastModifiedTime;

}
