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
 * 密等信息映射表信息
 **/
@Entity
@Table(name = "gspsecuritysystemmap")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SecurityLevelMap {

    /**
     * ID
     */
    @Id
    private String id;

    /**
     * 所属系统
     */
    private String  secSystemId;

    /**
     * 对象项系统定义密等
     */
    private Integer secLevel;

    /**
     * 用户经转密后的密等
     */
    private Integer userSecLevel;

    /**
     *创建人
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
