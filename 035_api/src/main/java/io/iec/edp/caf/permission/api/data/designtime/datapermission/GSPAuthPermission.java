/*
 * Maps one row of the gspauthpermission table as a JPA entity. Each row ties an authorization id
 * to an auth field and an auth operation id, and carries a free-text note and creator and modifier
 * audit columns. The code and name fields marked @Transient are not stored, but they still travel
 * in JSON and take part in equals and hashCode. setCreateInfo writes the creation pair and
 * setEditInfo writes the modification pair, each in one call. Unknown JSON properties are ignored
 * when binding, so extra incoming fields do not fail deserialization.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 授权表
 */
@Entity
@Table(name = "gspauthpermission")
@JsonIgnoreProperties(ignoreUnknown=true)
public class GSPAuthPermission {
    /**
     * 授权表id
     */
    @Id
    private String id;


    /**
     * 权限id
     */
    private String authorizationId;

    /**
     * 权限字段
     */
    private String authField;

    /**
     * This is the stored id of the auth operation. authOpCode and authOpName below are unstored
     * companions, and nothing in this class derives them from it.
     */
    private String authOpId;

    @Transient
    private String authOpCode;
    /**
     * This field is unstored for the same reason as authOpCode, and it is likewise null after a
     * database load.
     */
    @Transient
    private String authOpName;

    private String note;

    /**
     * Creation audit pair; setCreateInfo writes creator and createdTime together.
     */
    private Date createdTime;
    private String creator;

    /**
     * creator holds the stored user value, while creatorCode and creatorName are unpersisted
     * display forms that stay null unless set explicitly.
     */
    @Transient
    private String creatorCode;
    @Transient
    private String creatorName;

    /**
     * Modification audit pair, written together by setEditInfo. Nothing here relates it to
     * createdTime, so no ordering between the two dates is enforced.
     */
    private Date lastModifiedTime;
    private String lastModifier;
    @Transient
    private String lastModifierCode;
    @Transient
    private String lastModifierName;

    /**
     * Goes through setCreator and setCreatedTime, so a subclass override of either setter still
     * applies. Null arguments are stored as given.
     */
    public void setCreateInfo(String user, Date date){
        this.setCreator(user);
        this.setCreatedTime(date);
    }

    /**
     * Touches only the modifier pair, so repeated edits keep the original creator and creation
     * time.
     */
    public void setEditInfo(String user, Date date){
        this.setLastModifier(user);
        this.setLastModifiedTime(date);
    }

    public String getId() {
        return this.id;
    }

    public String getAuthorizationId() {
        return this.authorizationId;
    }

    public String getAuthField() {
        return this.authField;
    }

    public String getAuthOpId() {
        return this.authOpId;
    }

    public String getAuthOpCode() {
        return this.authOpCode;
    }

    public String getAuthOpName() {
        return this.authOpName;
    }

    public String getNote() {
        return this.note;
    }

    public Date getCreatedTime() {
        return this.createdTime;
    }

    public String getCreator() {
        return this.creator;
    }

    public String getCreatorCode() {
        return this.creatorCode;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public Date getLastModifiedTime() {
        return this.lastModifiedTime;
    }

    public String getLastModifier() {
        return this.lastModifier;
    }

    public String getLastModifierCode() {
        return this.lastModifierCode;
    }

    public String getLastModifierName() {
        return this.lastModifierName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public void setAuthField(String authField) {
        this.authField = authField;
    }

    public void setAuthOpId(String authOpId) {
        this.authOpId = authOpId;
    }

    public void setAuthOpCode(String authOpCode) {
        this.authOpCode = authOpCode;
    }

    public void setAuthOpName(String authOpName) {
        this.authOpName = authOpName;
    }

    public void setNote(String note) {
        this.note = note;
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

    /**
     * Lists every field, stored and transient, in declaration order. Dates print through
     * Date.toString and null fields print as null.
     */
    public String toString() {
        return "GSPAuthPermission(id=" + this.getId() + ", authorizationId=" + this.getAuthorizationId() + ", authField=" + this.getAuthField() + ", authOpId=" + this.getAuthOpId() + ", authOpCode=" + this.getAuthOpCode() + ", authOpName=" + this.getAuthOpName() + ", note=" + this.getNote() + ", createdTime=" + this.getCreatedTime() + ", creator=" + this.getCreator() + ", creatorCode=" + this.getCreatorCode() + ", creatorName=" + this.getCreatorName() + ", lastModifiedTime=" + this.getLastModifiedTime() + ", lastModifier=" + this.getLastModifier() + ", lastModifierCode=" + this.getLastModifierCode() + ", lastModifierName=" + this.getLastModifierName() + ")";
    }

    /**
     * Value equality over all fifteen fields, transient ones included. Two rows with the same id
     * compare unequal when only their resolved names differ, or when one has creatorName loaded
     * and the other does not.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GSPAuthPermission)) return false;
        final GSPAuthPermission other = (GSPAuthPermission) o;
        // Asking the other object's canEqual keeps the test symmetric: a subclass that narrows
        // canEqual refuses equality with a plain GSPAuthPermission from either side.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // The ternary counts null against null as a match and otherwise defers to the first
        // value's equals. The same shape repeats for every field below.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$authorizationId = this.getAuthorizationId();
        final Object other$authorizationId = other.getAuthorizationId();
        if (this$authorizationId == null ? other$authorizationId != null : !this$authorizationId.equals(other$authorizationId)) return false;
        final Object this$authField = this.getAuthField();
        final Object other$authField = other.getAuthField();
        if (this$authField == null ? other$authField != null : !this$authField.equals(other$authField)) return false;
        final Object this$authOpId = this.getAuthOpId();
        final Object other$authOpId = other.getAuthOpId();
        if (this$authOpId == null ? other$authOpId != null : !this$authOpId.equals(other$authOpId)) return false;
        final Object this$authOpCode = this.getAuthOpCode();
        final Object other$authOpCode = other.getAuthOpCode();
        if (this$authOpCode == null ? other$authOpCode != null : !this$authOpCode.equals(other$authOpCode)) return false;
        final Object this$authOpName = this.getAuthOpName();
        final Object other$authOpName = other.getAuthOpName();
        if (this$authOpName == null ? other$authOpName != null : !this$authOpName.equals(other$authOpName)) return false;
        final Object this$note = this.getNote();
        final Object other$note = other.getNote();
        if (this$note == null ? other$note != null : !this$note.equals(other$note)) return false;
        final Object this$createdTime = this.getCreatedTime();
        final Object other$createdTime = other.getCreatedTime();
        // Date.equals compares millisecond values, so timestamps one millisecond apart make the
        // records unequal.
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime)) return false;
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
        final Object this$creatorCode = this.getCreatorCode();
        final Object other$creatorCode = other.getCreatorCode();
        if (this$creatorCode == null ? other$creatorCode != null : !this$creatorCode.equals(other$creatorCode)) return false;
        final Object this$creatorName = this.getCreatorName();
        final Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName)) return false;
        final Object this$lastModifiedTime = this.getLastModifiedTime();
        final Object other$lastModifiedTime = other.getLastModifiedTime();
        if (this$lastModifiedTime == null ? other$lastModifiedTime != null : !this$lastModifiedTime.equals(other$lastModifiedTime)) return false;
        final Object this$lastModifier = this.getLastModifier();
        final Object other$lastModifier = other.getLastModifier();
        if (this$lastModifier == null ? other$lastModifier != null : !this$lastModifier.equals(other$lastModifier)) return false;
        final Object this$lastModifierCode = this.getLastModifierCode();
        final Object other$lastModifierCode = other.getLastModifierCode();
        if (this$lastModifierCode == null ? other$lastModifierCode != null : !this$lastModifierCode.equals(other$lastModifierCode)) return false;
        final Object this$lastModifierName = this.getLastModifierName();
        final Object other$lastModifierName = other.getLastModifierName();
        if (this$lastModifierName == null ? other$lastModifierName != null : !this$lastModifierName.equals(other$lastModifierName)) return false;
        return true;
    }

    /**
     * Hook for subclasses: overriding it to require the subclass type stops equality with objects
     * of mixed types.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GSPAuthPermission;
    }

    /**
     * Folds the fields in the same order as equals. Each step multiplies the running value by 59
     * and adds the field's hash, or 43 for null, so objects that are equal share a hash. With
     * every field null, the first two steps give 1*59+43 = 102 and 102*59+43 = 6061. Later steps
     * overflow int and wrap silently, which still gives a consistent hash.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $authorizationId = this.getAuthorizationId();
        result = result * PRIME + ($authorizationId == null ? 43 : $authorizationId.hashCode());
        final Object $authField = this.getAuthField();
        result = result * PRIME + ($authField == null ? 43 : $authField.hashCode());
        final Object $authOpId = this.getAuthOpId();
        result = result * PRIME + ($authOpId == null ? 43 : $authOpId.hashCode());
        final Object $authOpCode = this.getAuthOpCode();
        result = result * PRIME + ($authOpCode == null ? 43 : $authOpCode.hashCode());
        final Object $authOpName = this.getAuthOpName();
        result = result * PRIME + ($authOpName == null ? 43 : $authOpName.hashCode());
        final Object $note = this.getNote();
        result = result * PRIME + ($note == null ? 43 : $note.hashCode());
        final Object $createdTime = this.getCreatedTime();
        result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
        final Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        final Object $creatorCode = this.getCreatorCode();
        result = result * PRIME + ($creatorCode == null ? 43 : $creatorCode.hashCode());
        final Object $creatorName = this.getCreatorName();
        result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
        final Object $lastModifiedTime = this.getLastModifiedTime();
        result = result * PRIME + ($lastModifiedTime == null ? 43 : $lastModifiedTime.hashCode());
        final Object $lastModifier = this.getLastModifier();
        result = result * PRIME + ($lastModifier == null ? 43 : $lastModifier.hashCode());
        final Object $lastModifierCode = this.getLastModifierCode();
        result = result * PRIME + ($lastModifierCode == null ? 43 : $lastModifierCode.hashCode());
        final Object $lastModifierName = this.getLastModifierName();
        result = result * PRIME + ($lastModifierName == null ? 43 : $lastModifierName.hashCode());
        return result;
    }
}
