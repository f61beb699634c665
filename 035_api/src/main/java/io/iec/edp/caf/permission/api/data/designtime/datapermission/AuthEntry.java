/*
 * JPA entity for the gspauthentry table describing one authorization entry: the authorization it
 * belongs to, the field it controls, a state and a control object, plus audit stamps. Fields
 * without @Transient are persisted; @Transient ones such as realState, authFieldCode, authOps and
 * the creator and modifier code and name travel only in memory or JSON. Lombok generates accessors
 * and constructors, and unknown JSON properties are ignored on read.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.common.DeepClone;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 鉴权项实体类
 */
@Entity
@Table(name = "gspauthentry")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthEntry extends DeepClone {
    /**
     * ID
     */
    @Id
    private String id;

    /**
     * 数据鉴权ID
     */
    private String authorizationId;

    /**
     * 鉴权字段
     */
    private String authField;

    /**
     * 状态
     */
    private String state;

    /**
     * 真实状态
     */
    @Transient
    private String realState;

    /**
     * 控制对象ID
     */
    private String ctrlObj;

    /**
     * 真实控制对象ID
     */
    @Transient
    private String realCtrlObj;

    /**
     * 鉴权字段编号
     */
    @Transient
    private String authFieldCode;

    /**
     * 鉴权字段名称
     */
    @Transient
    private String authFieldName;

    /**
     * 鉴权操作列表
     */
    @Transient
    private List<AuthOpBuildIn> authOps;

    /**
     * 类型，默认为"10"
     */
    @Transient
    private String type = "10";

    /**
     * 创建时间 创建人 修改时间 修改人
     */
    private Date createdTime;
    /**
     * Only the creator id is persisted; creatorCode and creatorName are transient and must be
     * filled separately after loading.
     */
    private String creator;
    @Transient
    private String creatorCode;
    @Transient
    private String creatorName;
    private Date lastModifiedTime;
    private String lastModifier;
    @Transient
    private String lastModifierCode;
    @Transient
    private String lastModifierName;

    /**
     * Not stored in the table.
     */
    @Transient
    private FetcherType aoFetcherType;

    /**
     * Stamps only creator and createdTime through the Lombok setters; the last-modified fields are
     * left as they are.
     */
    public void setCreateInfo(String user, Date date) {
        this.setCreator(user);
        this.setCreatedTime(date);
    }


    /**
     * Updates only the modifier stamp, so creator and createdTime keep their original values
     * across edits.
     */
    public void setEditInfo(String user, Date date) {
        this.setLastModifier(user);
        this.setLastModifiedTime(date);
    }

}
