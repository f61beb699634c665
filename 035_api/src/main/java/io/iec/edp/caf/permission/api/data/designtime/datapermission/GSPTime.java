/*
 * Bundles creator and last-modifier audit data: stored user values and timestamps, plus code and
 * name display fields marked transient so JPA does not map them. The no-arg constructor fills
 * every string with an empty string and both dates with the current time. The four-argument
 * constructor sets only the user and date fields and leaves the code and name fields null.
 * setCreateInfo and setEditInfo each update one user-and-date pair, and equals and hashCode cover
 * all eight fields.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import java.util.Date;

public class GSPTime {

    private String creator;

    @javax.persistence.Transient

    private String creatorCode;

    @javax.persistence.Transient

    private String createorName;

    private Date createdTime;

    private String lastModifier;

    @javax.persistence.Transient

    private String lastModifierCode;

    @javax.persistence.Transient

    private String lastModifierName;

    private Date lastModifiedTime;

    /**
     * Each Date is created separately, so createdTime and lastModifiedTime can differ by a
     * millisecond and need not compare equal. Strings start as empty strings rather than null, so
     * a default instance prints and compares with empty values.
     */
    public GSPTime() {
        this.creator = "";
        this.createdTime = new Date();
        this.lastModifier = "";
        this.lastModifiedTime = new Date();
        this.createorName = "";
        this.creatorCode = "";
        this.lastModifierCode = "";
        this.lastModifierName = "";
    }

    /**
     * Takes the four values as given, nulls included. creatorCode, createorName, lastModifierCode
     * and lastModifierName stay null, so an instance built here never equals one from the no-arg
     * constructor with the same users and dates, because equals treats null and an empty string as
     * different.
     */
    public GSPTime(String createBy, Date createTime, String lastChangedBy, Date lastChangeTime) {
        this.creator = createBy;
        this.createdTime = createTime;
        this.lastModifier = lastChangedBy;
        this.lastModifiedTime = lastChangeTime;
    }

    /**
     * Overwrites the creation pair only; the modification fields keep what they held, including
     * the no-arg constructor's current time.
     */
    public void setCreateInfo(String user, Date date) {
        this.setCreator(user);
        this.setCreatedTime(date);
    }

    /**
     * Overwrites the modification pair only, leaving creator and createdTime as they were.
     */
    public void setEditInfo(String user, Date date) {
        this.setLastModifier(user);
        this.setLastModifiedTime(date);
    }

    public String getCreator() {
        return this.creator;
    }

    public String getCreatorCode() {
        return this.creatorCode;
    }

    public String getCreateorName() {
        return this.createorName;
    }

    public Date getCreatedTime() {
        return this.createdTime;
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

    public Date getLastModifiedTime() {
        return this.lastModifiedTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorCode(String creatorCode) {
        this.creatorCode = creatorCode;
    }

    public void setCreateorName(String createorName) {
        this.createorName = createorName;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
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

    public void setLastModifiedTime(Date lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    /**
     * Prints all eight fields in declaration order, with null shown as null.
     */
    public String toString() {
        return "GSPTime(creator=" + this.getCreator() + ", creatorCode=" + this.getCreatorCode() + ", createorName=" + this.getCreateorName() + ", createdTime=" + this.getCreatedTime() + ", lastModifier=" + this.getLastModifier() + ", lastModifierCode=" + this.getLastModifierCode() + ", lastModifierName=" + this.getLastModifierName() + ", lastModifiedTime=" + this.getLastModifiedTime() + ")";
    }

    /**
     * Compares all eight fields, transient ones included. A pair matches when both are null;
     * otherwise the first value's equals decides. Calling canEqual on the other object keeps the
     * check symmetric for subclasses.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GSPTime)) return false;
        final GSPTime other = (GSPTime) o;
        if (!other.canEqual(this)) return false;
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
        final Object this$creatorCode = this.getCreatorCode();
        final Object other$creatorCode = other.getCreatorCode();
        if (this$creatorCode == null ? other$creatorCode != null : !this$creatorCode.equals(other$creatorCode)) return false;
        final Object this$createorName = this.getCreateorName();
        final Object other$createorName = other.getCreateorName();
        if (this$createorName == null ? other$createorName != null : !this$createorName.equals(other$createorName)) return false;
        final Object this$createdTime = this.getCreatedTime();
        final Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime)) return false;
        final Object this$lastModifier = this.getLastModifier();
        final Object other$lastModifier = other.getLastModifier();
        if (this$lastModifier == null ? other$lastModifier != null : !this$lastModifier.equals(other$lastModifier)) return false;
        final Object this$lastModifierCode = this.getLastModifierCode();
        final Object other$lastModifierCode = other.getLastModifierCode();
        if (this$lastModifierCode == null ? other$lastModifierCode != null : !this$lastModifierCode.equals(other$lastModifierCode)) return false;
        final Object this$lastModifierName = this.getLastModifierName();
        final Object other$lastModifierName = other.getLastModifierName();
        if (this$lastModifierName == null ? other$lastModifierName != null : !this$lastModifierName.equals(other$lastModifierName)) return false;
        final Object this$lastModifiedTime = this.getLastModifiedTime();
        final Object other$lastModifiedTime = other.getLastModifiedTime();
        if (this$lastModifiedTime == null ? other$lastModifiedTime != null : !this$lastModifiedTime.equals(other$lastModifiedTime)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GSPTime;
    }

    /**
     * Uses the same field order as equals, and each step is result*59 plus the field's hash, or 43
     * for null; with every field null the first step gives 1*59+43 = 102. Two default instances
     * made at different milliseconds hash differently, because their dates come from construction
     * time.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        final Object $creatorCode = this.getCreatorCode();
        result = result * PRIME + ($creatorCode == null ? 43 : $creatorCode.hashCode());
        final Object $createorName = this.getCreateorName();
        result = result * PRIME + ($createorName == null ? 43 : $createorName.hashCode());
        final Object $createdTime = this.getCreatedTime();
        result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
        final Object $lastModifier = this.getLastModifier();
        result = result * PRIME + ($lastModifier == null ? 43 : $lastModifier.hashCode());
        final Object $lastModifierCode = this.getLastModifierCode();
        result = result * PRIME + ($lastModifierCode == null ? 43 : $lastModifierCode.hashCode());
        final Object $lastModifierName = this.getLastModifierName();
        result = result * PRIME + ($lastModifierName == null ? 43 : $lastModifierName.hashCode());
        final Object $lastModifiedTime = this.getLastModifiedTime();
        result = result * PRIME + ($lastModifiedTime == null ? 43 : $lastModifiedTime.hashCode());
        return result;
    }
}
