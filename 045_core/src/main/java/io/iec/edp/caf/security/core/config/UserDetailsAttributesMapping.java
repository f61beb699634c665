/*
 * Lombok @Data generates the accessors, equals, hashCode and toString. Each column name stays null
 * until it is configured, but externalAttributes starts as an empty map, so it is never null by
 * default.
 */
package io.iec.edp.caf.security.core.config;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * Names of the result columns that hold each user attribute.
 */
@Data
public class UserDetailsAttributesMapping {
    private String id;
    private String username;
    private String nickName;
    private String fullName;
    private String firstName;
    private String middleName;
    private String lastName;
    private String title;
    private String locale;
    private String timezone;
    private String accountExpiresAt;
    private String secretExpiresAt;
    private String accountState;
    private Map<String, String> externalAttributes = new HashMap<>();
}
