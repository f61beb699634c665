/*
 * Holds one security entry as a JPA entity on table gspSecurityEntry, carrying its authorization
 * type, target object ids and names, five extension fields and audit stamps. The operation and
 * authorization-field lists and the display codes and names are transient, so they are not saved
 * with the row. Jackson skips unknown JSON properties when reading it.
 */
package io.iec.edp.caf.securityentry.api.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.common.DeepClone;
import io.iec.edp.caf.securityentry.api.common.AuthType;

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
 * Lombok generates the accessors and both constructors; the no-argument one lets JPA and Jackson
 * build instances.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "gspSecurityEntry")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecurityEntry extends DeepClone {
    private static final long serialVersionUID = 28L;
    @Id
    private String id;
    /**
     * 扩展字段1
     */
    private String ex1;
    /**
     * 扩展字段2
     */
    private String ex2;
    /**
     * 扩展字段3
     */
    private String ex3;
    /**
     * 扩展字段4
     */
    private String ex4;
    /**
     * 扩展字段5
     */
    private String ex5;
    /**
     * 扩展类型
     */
    private String extType;
    /**
     * 授权类型
     */
    private AuthType authType;
    /**
     * 授权对象ID
     */
    private String authObjIds;
    /**
     * 授权对象name
     */
    private String authObjNames;
    /**
     * 每个authEntry对应的操作
     */
    @Transient
    private List<OperationEntry> opRelations;
    /**
     * 授权值列表
     */
    @Transient
    private List<AuthFieldEntry> authFields;
    /**
     * Only the user ids and times are persisted here; the transient code and name fields stay null
     * until a caller sets them.
     */
    private Date createdTime;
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
     * As a primitive int, tenantId is 0 when never set.
     */
    private int tenantId;

    /**
     * Stamps only the creator and creation time; modification fields are left unchanged.
     */
    public void setCreateInfo(String user, Date date) {
        this.setCreator(user);
        this.setCreatedTime(date);
    }

    /**
     * Updates only the last-modifier pair, keeping the original creation stamp.
     */
    public void setEditInfo(String user, Date date) {
        this.setLastModifier(user);
        this.setLastModifiedTime(date);
    }
}
