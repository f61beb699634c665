/*
 * JPA entity for one row linking an entry, an action and an operation, with per-tenant audit
 * fields; Lombok generates accessors and constructors, and Jackson skips unknown JSON properties.
 * Creator and modifier audit pairs are stamped through setCreateInfo and setEditInfo.
 */
package io.iec.edp.caf.securityentry.api.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.common.DeepClone;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Entity mapped to the gspOperationEntry table
 */
@Entity
@Table(name = "gspOperationEntry")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OperationEntry extends DeepClone {
    private static final long serialVersionUID = 28L;

    @Id
    private String id;

    private String entryId;

    private String actionId;

    private String operationId;

    /**
     * Transient, so JPA neither stores nor loads it; it stays null after a load unless something
     * sets it.
     */
    @Transient
    private String operationCode;

    @Transient
    private String operationName;

    private String note;

    private String ex1;

    private String ex2;

    private String ex3;

    private Date createdTime;

    private String creator;

    /**
     * Only the creator id is stored; these display fields are transient.
     */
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
     * Primitive int, so it defaults to 0 and is never null.
     */
    private int tenantId;

    /**
     * set creator info
     * @param userId
     * @param currentTime
     */
    public void setCreateInfo(String userId, Date currentTime) {
        // Sets only the creation pair; the last-modified fields are left as they are.
        this.setCreator(userId);
        this.setCreatedTime(currentTime);
    }

    /**
     * set modifier info
     * @param userId
     * @param currentTime
     */
    public void setEditInfo(String userId, Date currentTime) {
        // Leaves the creation audit fields unchanged.
        this.setLastModifier(userId);
        this.setLastModifiedTime(currentTime);
    }
}
