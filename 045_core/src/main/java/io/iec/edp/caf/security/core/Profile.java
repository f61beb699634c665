/*
 * Client-side user profile, built either from explicit values or from a loosely typed map of
 * details such as a decoded JSON object. The map constructor stringifies scalar fields and turns
 * nested tenant data into Tenant objects: one current tenant, plus a map of all tenants keyed by
 * id. Getters return the stored values without copying.
 */
package io.iec.edp.caf.security.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户详情，client端使用，当前支持内置类型实例化对象
 *
 */
public class Profile {
    private String id;
    private String fullName;
    private String nickname;
    private String firstName;
    private String middleName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String local;
    private Tenant tenant;
    private Map<String, Tenant> tenants;

    public Profile() {
    }

    public Profile(String id, String fullName, String email, String phoneNumber, String local) {
        this.id = id;
        this.fullName = fullName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.local = local;
    }

    /**
     * Requires a non-null map. It fills only id, fullName, firstName, lastName, email, phoneNumber
     * and the tenants, so nickname, middleName and local stay null. fullName is read from the
     * "code" key.
     */
    public Profile(Map<String, Object> details) {
        id = getStringValue(details, "id");
        fullName = getStringValue(details, "code");
        firstName = getStringValue(details, "first_name");
        lastName = getStringValue(details, "last_name");
        email = getStringValue(details, "mail");
        phoneNumber = getStringValue(details, "phone");

        tenant = parseTenant(details.get("tenant"));
        tenants = parseTenants(details.get("tenants"));
    }

    private String getStringValue(Map<String, Object> details, String key) {
        Object object = details.get(key);
        // Any non-null value is converted with toString, so a numeric id 42 becomes "42"; a
        // missing key gives null.
        return object == null ? null : object.toString();
    }

    private Tenant parseTenant(Object tenantValue) {
        // The value must be a Map, or the cast throws ClassCastException.
        return tenantValue == null ? null : new Tenant((Map<String, Object>) tenantValue);
    }

    private Map<String, Tenant> parseTenants(Object obj) {
        // A missing "tenants" entry gives a null map rather than an empty one, so callers of
        // getTenants must handle null.
        if (obj == null) return null;

        List<Map<String, Object>> tenantsProps = (List<Map<String, Object>>) obj;
        Map<String, Tenant> tenants = new HashMap<String,Tenant>();

        for(Map<String, Object> tntProps : tenantsProps)
        {
            Tenant tenant = new Tenant(tntProps);
            // Entries whose Tenant has no id are skipped, and a repeated id replaces the earlier
            // Tenant because HashMap.put overwrites. Example: ids a, null, a give one entry for a,
            // holding the third Tenant.
            if (tenant.getId() == null)
                continue;

            tenants.put(tenant.getId(), tenant);
        }

        return tenants;
    }

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getLocal() {
        return local;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public Map<String, Tenant> getTenants() {
        return tenants;
    }

    public Profile(String id, String fullName, String nickname, String firstName, String middleName, String lastName, String email, String phoneNumber, String local, Tenant tenant, Map<String, Tenant> tenants) {
        this.id = id;
        this.fullName = fullName;
        this.nickname = nickname;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.local = local;
        this.tenant = tenant;
        this.tenants = tenants;
    }
}
