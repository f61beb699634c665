/*
 * Maps one row of table gspallauthowner: an owner, identified by member type and ID, and the
 * assignment-timing mode recorded for it in a given year, plus three spare extension strings and
 * audit fields. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.assigntime.penum.AllAuthAssignType;
import io.iec.edp.caf.permission.api.data.assigntime.penum.AllAuthResultOwnerType;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

@Entity
@Table(name = "gspallauthowner")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class AllAuthOwner {
    /**
     * ID
     */
    @Id
    private String id;
    /**
     * 成员类型
     */
    private AllAuthResultOwnerType ownerType;
    /**
     * 成员ID
     */
    private String ownerId;
    /**
     * 年度
     */
    private String year;
    /**
     * 授权时机管理方式
     */
    private AllAuthAssignType assignType;
    /**
     * 扩展字段1
     */
    private String extend1;
    /**
     * 扩展字段2
     */
    private String extend2;
    /**
     * 扩展字段3
     */
    private String extend3;
    // region Common
    /**
     * 创建时间
     */
    private java.util.Date createdTime;
    /**
     * 创建人ID
     */
    private String creator;
    /**
     * 创建人Code
     */
    @Transient
    private String creatorCode;
    /**
     * 创建人Name
     */
    @Transient
    private String creatorName;
    /**
     * 修改时间
     */
    private java.util.Date lastModifiedTime;
    /**
     * 修改人
     */
    private String lastModifier;
    /**
     * 修改人Code
     */
    @Transient
    private String lastModifierCode;
    /**
     * 修改人Name
     */
    @Transient
    private String lastModifierName;
    // endregion

    public void setCreateInfo(String user, Date date){
        // Sets only the creator ID and creation time; the last-modifier fields and the transient
        // creator Code and Name are left as they were.
        this.setCreator(user);
        this.setCreatedTime(date);
    }
}
