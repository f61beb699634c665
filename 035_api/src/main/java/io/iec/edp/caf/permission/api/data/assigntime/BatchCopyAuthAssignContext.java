/*
 * Describes one copy of authorization assignments from a source data row to a new data row. It
 * names the authorization, operation and field that the copy applies to. It is a plain holder with
 * no constructor logic, so all five String fields start null. equals, hashCode and toString each
 * read the fields through the getters in the same order, which keeps equal objects hashing alike.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

/**
 * 批量复制权限关联上下文
 */
public class BatchCopyAuthAssignContext {
    /**
     * 权限Id
     */
    private String authorizationId;
    /**
     * 操作Id
     */
    private String authOpId;
    /**
     * 字段Id
     */
    private String authfieldId;
    /**
     * 源数据Id
     */
    private String sourceDataId;
    /**
     * 新数据Id
     */
    private String newDataId;

    /**
     * 权限Id
     *
     * @return
     */
    public String getAuthorizationId() {
        return authorizationId;
    }

    /**
     * 操作Id
     *
     * @return
     */
    public String getAuthOpId() {
        return authOpId;
    }

    /**
     * 字段Id
     *
     * @return
     */
    public String getAuthfieldId() {
        return authfieldId;
    }

    /**
     * 源数据Id
     *
     * @return
     */
    public String getSourceDataId() {
        return sourceDataId;
    }

    /**
     * 新数据Id
     *
     * @return
     */
    public String getNewDataId() {
        return newDataId;
    }

    /**
     * @param authorizationId 权限Id
     */
    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    /**
     * @param authOpId 操作Id
     */
    public void setAuthOpId(String authOpId) {
        this.authOpId = authOpId;
    }

    /**
     * @param authfieldId 字段Id
     */
    public void setAuthfieldId(String authfieldId) {
        this.authfieldId = authfieldId;
    }

    /**
     * @param sourceDataId 源数据Id
     */
    public void setSourceDataId(String sourceDataId) {
        // sourceDataId and newDataId are independent; nothing here checks that either is set or
        // that they differ.
        this.sourceDataId = sourceDataId;
    }

    /**
     * @param newDataId 新数据Id
     */
    public void setNewDataId(String newDataId) {
        this.newDataId = newDataId;
    }

    /**
     * Compares the five fields in order and returns false at the first mismatch. Two nulls count
     * as equal, and a null against a value does not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BatchCopyAuthAssignContext)) return false;
        final BatchCopyAuthAssignContext other = (BatchCopyAuthAssignContext) o;
        // The reverse canEqual check keeps equality symmetric when a subclass narrows which
        // objects it accepts.
        if (!other.canEqual((Object) this)) return false;
        final Object this$authorizationId = this.getAuthorizationId();
        final Object other$authorizationId = other.getAuthorizationId();
        if (this$authorizationId == null ? other$authorizationId != null : !this$authorizationId.equals(other$authorizationId))
            return false;
        final Object this$authOpId = this.getAuthOpId();
        final Object other$authOpId = other.getAuthOpId();
        if (this$authOpId == null ? other$authOpId != null : !this$authOpId.equals(other$authOpId)) return false;
        final Object this$authfieldId = this.getAuthfieldId();
        final Object other$authfieldId = other.getAuthfieldId();
        if (this$authfieldId == null ? other$authfieldId != null : !this$authfieldId.equals(other$authfieldId))
            return false;
        final Object this$sourceDataId = this.getSourceDataId();
        final Object other$sourceDataId = other.getSourceDataId();
        if (this$sourceDataId == null ? other$sourceDataId != null : !this$sourceDataId.equals(other$sourceDataId))
            return false;
        final Object this$newDataId = this.getNewDataId();
        final Object other$newDataId = other.getNewDataId();
        if (this$newDataId == null ? other$newDataId != null : !this$newDataId.equals(other$newDataId)) return false;
        return true;
    }

    /**
     * A subclass can override this to refuse equality with base instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BatchCopyAuthAssignContext;
    }

    /**
     * Each step is result*59 plus the field's hash, with 43 standing in for null. With all five
     * fields null the result goes 102, 6061, 357642, 21100921 and ends at 1244954382, still within
     * int range. Set fields use String.hashCode, and the int arithmetic may wrap.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $authorizationId = this.getAuthorizationId();
        result = result * PRIME + ($authorizationId == null ? 43 : $authorizationId.hashCode());
        final Object $authOpId = this.getAuthOpId();
        result = result * PRIME + ($authOpId == null ? 43 : $authOpId.hashCode());
        final Object $authfieldId = this.getAuthfieldId();
        result = result * PRIME + ($authfieldId == null ? 43 : $authfieldId.hashCode());
        final Object $sourceDataId = this.getSourceDataId();
        result = result * PRIME + ($sourceDataId == null ? 43 : $sourceDataId.hashCode());
        final Object $newDataId = this.getNewDataId();
        result = result * PRIME + ($newDataId == null ? 43 : $newDataId.hashCode());
        return result;
    }

    /**
     * Prints all five ids through the getters; unset ids appear as null.
     */
    public String toString() {
        return "BatchCopyAuthAssignContext(authorizationId=" + this.getAuthorizationId() + ", authOpId=" + this.getAuthOpId() + ", authfieldId=" + this.getAuthfieldId() + ", sourceDataId=" + this.getSourceDataId() + ", newDataId=" + this.getNewDataId() + ")";
    }
}
