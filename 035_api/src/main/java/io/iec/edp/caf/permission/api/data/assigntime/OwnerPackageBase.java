/*
 * Shared base for owner-to-package records: id, package and owner ids, three extension columns and
 * create/modify audit data. Being a mapped superclass, its persistent fields become columns of
 * each subclass's own table, as in PositionPackage and UserPackage. The code and name fields
 * beside each audit user are transient, so they must be filled in after loading. Write them first
 * through setCreateInfo, then through setEditInfo on each change.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes the fields in declaration order, so adding or reordering fields
 * changes its parameter list for every caller.
 */
@MappedSuperclass
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OwnerPackageBase {
    /**
     * The string key is never generated here, so it must be set before the entity is saved.
     */
    @Id
    private String id;

    private String packageId;

    private String ownerId;

    private String extend1;

    private String extend2;

    private String extend3;

    private Date createdTime;

    private String creator;

    /**
     * Not stored: each time an entity is loaded it starts as null until the caller fills it.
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
     * Sets creator and created time together, so a new record never gets one without the other.
     */
    public void setCreateInfo(String user, Date date) {
        setCreator(user);
        setCreatedTime(date);
    }

    /**
     * Changes only the last-modifier pair, leaving the creation values as they were.
     */
    public void setEditInfo(String user, Date date) {
        setLastModifier(user);
        setLastModifiedTime(date);
    }

    public String getId() {
        return id;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getExtend1() {
        return extend1;
    }

    public String getExtend2() {
        return extend2;
    }

    public String getExtend3() {
        return extend3;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorCode() {
        return creatorCode;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public Date getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getLastModifier() {
        return lastModifier;
    }

    public String getLastModifierCode() {
        return lastModifierCode;
    }

    public String getLastModifierName() {
        return lastModifierName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorCode(String creatorCode) {
        this.creatorCode = creatorCode;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setLastModifiedTime(Date lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setLastModifier(String lastModifier) {
        this.lastModifier = lastModifier;
    }

    public void setLastModifierCode(String lastModifierCode) {
        this.lastModifierCode = lastModifierCode;
    }

    public void setLastModifierName(String lastModifierName) {
        this.lastModifierName = lastModifierName;
    }
}
