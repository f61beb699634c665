/*
 * JPA maps this record of entry, auth-field-entry, action and operation ids to the
 * gspAuthOperationEntry table, with audit fields set through two helper methods; Lombok generates
 * its accessors and constructors, and Jackson skips unknown JSON properties.
 */
package io.iec.edp.caf.securityentry.api.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.common.DeepClone;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 数据权限安全实体操作
 *
 */
@Entity
@Table(name = "gspAuthOperationEntry")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthOperationEntry extends DeepClone {

    private static final long serialVersionUID = 28L;
    /**
     * No generation strategy is declared for this String key, so the caller must supply it before
     * the record is saved.
     */
    @Id
    private String id;
    private String entryId;
    private String authFieldEntryId;
    private String actionId;
    private String operationId;
    /**
     * Transient fields such as operationCode and operationName are not columns, so they stay null
     * after loading unless other code sets them.
     */
    @Transient
    private String operationCode;
    @Transient
    private String operationName;
    private String note;
    private String ex1;
    private String ex2;
    private String ex3;
    private java.util.Date createdTime;
    private String creator;
    @Transient
    private String creatorCode;
    @Transient
    private String creatorName;
    private java.util.Date lastModifiedTime;
    private String lastModifier;
    @Transient
    private String lastModifierCode;
    @Transient
    private String lastModifierName;
    private int tenantId;


    /**
     * Sets the creator and created time together through the Lombok setters; setEditInfo below
     * does the same for the last-modifier pair.
     */
    public void setCreateInfo(String user, java.util.Date date) {
        setCreator(user);
        setCreatedTime(date);
    }

    public void setEditInfo(String user, java.util.Date date) {
        setLastModifier(user);
        setLastModifiedTime(date);
    }


}
