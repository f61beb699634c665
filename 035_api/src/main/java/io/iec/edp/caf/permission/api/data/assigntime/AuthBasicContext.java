/*
 * Carries the input for a user permission-assignment request: the group, authorization and field
 * it concerns, a parent node id and path, filter text, and whether all child nodes are included.
 * It is a plain mutable bean with no persistence mapping. In JSON, unknown keys are ignored and
 * Jackson names properties after the getters, such as authfield and isWithAllChild. equals,
 * hashCode and toString are built from all seven fields.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 用户权限分配基础上下文
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthBasicContext {

    /**
     * 授权项Id
     */
    private String groupId;


    //权限Id
    private String authorizationId;

    //权限字段
    private String authfield;

    /**
     * 父节点Id
     **/
    private String parentId;

    /**
     * 父节点路径
     **/
    private String parentPath;

    /**
     * 过滤信息
     **/
    private String filterInfo;

    //是否包含所有子节点
    private Boolean isWithAllChild = true;


    // region get

    public String getGroupId() {
        return this.groupId;
    }

    public String getAuthorizationId() {
        return this.authorizationId;
    }

    /**
     * Spelled authfield in lower case, unlike Auresult's authField, so the JSON property is
     * authfield.
     */
    public String getAuthfield() {
        return this.authfield;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getParentPath() {
        return this.parentPath;
    }

    public String getFilterInfo() {
        return this.filterInfo;
    }

    public Boolean getIsWithAllChild() {
        // Boxed, so it can be null if null was passed to the setter or the all-args constructor.
        // Callers that unbox it must handle that case.
        return this.isWithAllChild;
    }

    // endregion

    // region set

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public void setAuthfield(String authfield) {
        this.authfield = authfield;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setFilterInfo(String filterInfo) {
        this.filterInfo = filterInfo;
    }

    public void setIsWithAllChild(Boolean isWithAllChild) {
        // Accepts null, which replaces the default of true.
        this.isWithAllChild = isWithAllChild;
    }

    // endregion


    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AuthBasicContext)) return false;
        final AuthBasicContext other = (AuthBasicContext) o;
        // canEqual lets a subclass refuse equality with this class, keeping equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$groupId = this.getGroupId();
        final Object other$groupId = other.getGroupId();
        // Same null-safe test for every field: both null is equal, one null is different, and
        // otherwise the field's equals decides.
        if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId))
            return false;
        final Object this$authorizationId = this.getAuthorizationId();
        final Object other$authorizationId = other.getAuthorizationId();
        if (this$authorizationId == null ? other$authorizationId != null : !this$authorizationId.equals(other$authorizationId))
            return false;
        final Object this$authfield = this.getAuthfield();
        final Object other$authfield = other.getAuthfield();
        if (this$authfield == null ? other$authfield != null : !this$authfield.equals(other$authfield))
            return false;
        final Object this$parentId = this.getParentId();
        final Object other$parentId = other.getParentId();
        if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId))
            return false;
        final Object this$parentPath = this.getParentPath();
        final Object other$parentPath = other.getParentPath();
        if (this$parentPath == null ? other$parentPath != null : !this$parentPath.equals(other$parentPath))
            return false;
        final Object this$filterInfo = this.getFilterInfo();
        final Object other$filterInfo = other.getFilterInfo();
        if (this$filterInfo == null ? other$filterInfo != null : !this$filterInfo.equals(other$filterInfo))
            return false;
        final Object this$isWithAllChild = this.getIsWithAllChild();
        final Object other$isWithAllChild = other.getIsWithAllChild();
        // Boolean.equals keeps null, true and false as three distinct values.
        if (this$isWithAllChild == null ? other$isWithAllChild != null : !this$isWithAllChild.equals(other$isWithAllChild))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AuthBasicContext;
    }

    @Override
    public int hashCode() {
        // Same scheme as Auresult: multiplier 59 and 43 for null, over seven fields. A fresh
        // instance has six null fields and isWithAllChild true, so every fresh instance gets the
        // same hash.
        final int PRIME = 59;
        int result = 1;
        final Object $groupId = this.getGroupId();
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        final Object $authorizationId = this.getAuthorizationId();
        result = result * PRIME + ($authorizationId == null ? 43 : $authorizationId.hashCode());
        final Object $authfield = this.getAuthfield();
        result = result * PRIME + ($authfield == null ? 43 : $authfield.hashCode());
        final Object $parentId = this.getParentId();
        result = result * PRIME + ($parentId == null ? 43 : $parentId.hashCode());
        final Object $parentPath = this.getParentPath();
        result = result * PRIME + ($parentPath == null ? 43 : $parentPath.hashCode());
        final Object $filterInfo = this.getFilterInfo();
        result = result * PRIME + ($filterInfo == null ? 43 : $filterInfo.hashCode());
        final Object $isWithAllChild = this.getIsWithAllChild();
        result = result * PRIME + ($isWithAllChild == null ? 43 : $isWithAllChild.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all seven fields, including the raw filter text.
        return "AuthBasicContext(groupId=" + this.getGroupId() + ", authorizationId=" + this.getAuthorizationId() + ", authfield=" + this.getAuthfield() + ", parentId=" + this.getParentId() + ", parentPath=" + this.getParentPath() + ", filterInfo=" + this.getFilterInfo() + ", isWithAllChild=" + this.getIsWithAllChild() + ")";
    }

    /**
     * Leaves isWithAllChild at its default of true and every other field null.
     */
    public AuthBasicContext() {
    }

    /**
     * Assigns all seven fields as given. Unlike with the no-arg constructor, a null isWithAllChild
     * passed here stays null rather than defaulting to true.
     */
    public AuthBasicContext(final String groupId, final String authorizationId, final String authfield, final String parentId, final String parentPath, final String filterInfo, final Boolean isWithAllChild) {
        this.groupId = groupId;
        this.authorizationId = authorizationId;
        this.authfield = authfield;
        this.parentId = parentId;
        this.parentPath = parentPath;
        this.filterInfo = filterInfo;
        this.isWithAllChild = isWithAllChild;
    }
}
