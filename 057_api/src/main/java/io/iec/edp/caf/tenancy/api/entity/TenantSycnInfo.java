/*
 * Holds a tenant paired with its database connection info and is the body type of the register
 * endpoint. Equality, hashing and the text form are all derived from these two fields.
 */
package io.iec.edp.caf.tenancy.api.entity;

public class TenantSycnInfo {
    private Tenant tenant;
    private DbConnectionInfo dbConnectionInfo;

    public Tenant getTenant() {
        return tenant;
    }

    public DbConnectionInfo getDbConnectionInfo() {
        return dbConnectionInfo;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    public void setDbConnectionInfo(DbConnectionInfo dbConnectionInfo) {
        this.dbConnectionInfo = dbConnectionInfo;
    }

    /**
     * Equal when both fields match by their own equals, where null matches only null. Asking the
     * other object's canEqual keeps the check symmetric if a subclass narrows canEqual.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TenantSycnInfo)) return false;
        TenantSycnInfo other = (TenantSycnInfo) o;
        if (!other.canEqual(this)) return false;
        Object this$tenant = getTenant(), other$tenant = other.getTenant();
        if (this$tenant == null ? other$tenant != null : !this$tenant.equals(other$tenant))
            return false;
        Object this$dbConnectionInfo = getDbConnectionInfo(),
                other$dbConnectionInfo = other.getDbConnectionInfo();
        if (this$dbConnectionInfo == null ? other$dbConnectionInfo != null
                : !this$dbConnectionInfo.equals(other$dbConnectionInfo))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof TenantSycnInfo;
    }

    /**
     * Agrees with equals by folding both field hashes with multiplier 59, using 43 for null; with
     * both null the result is (1*59+43)*59+43 = 6061. Changing a field through a setter changes
     * the hash, so an instance stored in a hash-based collection will no longer be found.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $tenant = getTenant();
        result = result * PRIME + ($tenant == null ? 43 : $tenant.hashCode());
        Object $dbConnectionInfo = getDbConnectionInfo();
        result = result * PRIME + ($dbConnectionInfo == null ? 43 : $dbConnectionInfo.hashCode());
        return result;
    }

    /**
     * The nested text comes from the toString of Tenant and DbConnectionInfo, and a null field
     * prints as null.
     */
    public String toString() {
        return "TenantSycnInfo(tenant=" + getTenant() + ", dbConnectionInfo=" + getDbConnectionInfo() + ")";
    }

}
