/*
 * Loads a user for authentication by running one configured SQL query with the username as its
 * only parameter and mapping the returned row to a PersonalUser. Column names come from
 * UserDetailsAttributesMapping. The secret, key and salt columns can be renamed through the
 * mapping's external attributes, and the key and salt values are stored as the "secretKey" and
 * "salt" attributes that the authentication provider reads. RawDetailsWrapper converts column
 * values leniently, giving null for absent or unexpected types instead of failing.
 */
package io.iec.edp.caf.security.jdbc;

import io.iec.edp.caf.security.core.CurrentUserDetails;
import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.UserDetailsNotFoundException;
import io.iec.edp.caf.security.core.UserDetailsService;
import io.iec.edp.caf.security.core.UserState;
import io.iec.edp.caf.security.core.authentication.CafHttpBasicCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;
import io.iec.edp.caf.security.core.config.UserDetailsAttributesMapping;
import io.iec.edp.caf.security.core.details.PersonalUser;

import java.time.ZonedDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.StringUtils;

/**
 * 数据库用户认证
 */

public class JdbcUserDetailsService implements UserDetailsService {

    private static final Logger log = LoggerFactory.getLogger(JdbcUserDetailsService.class);

    private final JdbcTemplate jdbcTemplate;

    /**
     * Must return one row and take the username as its single bind parameter, because queryForMap
     * is called with exactly that argument.
     */
    private final String querySql;

    private final UserDetailsAttributesMapping attributesMapping;

    private final String secretColumn;

    private final String secretKeyColumn;

    private final String saltColumn;

    public JdbcUserDetailsService(JdbcTemplate jdbcTemplate, String querySql, String secretColumn, String secretKeyColumn,
                                  String saltColumn, UserDetailsAttributesMapping attributesMapping) {
        this.jdbcTemplate = jdbcTemplate;
        this.querySql = querySql;
        this.attributesMapping = attributesMapping;
        this.secretColumn = secretColumn;
        this.secretKeyColumn = secretKeyColumn;
        this.saltColumn = saltColumn;
    }

    @Override
    public UserDetails loadUserByCredentials(CafSecurityCredentials credentials) throws UserDetailsNotFoundException {
        // The cast needs CafHttpBasicCredentials; any other credentials type fails with
        // ClassCastException.
        String username = ((CafHttpBasicCredentials) credentials).getUsername();
        Map<String, Object> queryResult;

        try {
            queryResult = jdbcTemplate.queryForMap(querySql, username);
        } catch (EmptyResultDataAccessException e) {
            throw new UserDetailsNotFoundException("Can not find user: " + username);
        } catch (DataAccessException e) {
            log.error("Failed to query user: " + username, e);
            throw new IllegalStateException("Failed to query user: " + username, e);
        }

        // A row with no columns is also treated as a user that was not found.
        if (queryResult.size() == 0) {
            throw new UserDetailsNotFoundException("User(name: {}) not found.");
        }

        RawDetailsWrapper rawDetails = new RawDetailsWrapper(queryResult);
        // The tenant id is null when the credentials carry none.
        PersonalUser personDetails = buildPersonDetails(rawDetails, credentials.getTenantId().orElse(null));
        return CurrentUserDetails.builder()
                .user(personDetails)
                .build();
    }

    private PersonalUser buildPersonDetails(RawDetailsWrapper rawDetails, String tenantId) {
        Map<String, String> externalAttributes = new HashMap<>();
        // Each mapped attribute is copied under its own name; a column absent from the row gives a
        // null value.
        attributesMapping.getExternalAttributes().forEach((attribute, column) -> {
            externalAttributes.put(attribute, rawDetails.getString(column));
        });

        // These run after the mapping loop, so they overwrite any mapped attribute also named
        // "secretKey" or "salt".
        externalAttributes.put("secretKey", rawDetails.getString(getFiledAliasName(secretKeyColumn)));
        externalAttributes.put("salt", rawDetails.getString(getFiledAliasName(saltColumn)));

        return PersonalUser.builder()
                .userId(rawDetails.getString(attributesMapping.getId()))
                .username(rawDetails.getString(attributesMapping.getUsername()))
                .secret(rawDetails.getString(getFiledAliasName(secretColumn)))
                .nickName(rawDetails.getString(attributesMapping.getNickName()))
                .fullName(rawDetails.getString(attributesMapping.getFullName()))
                .firstName(rawDetails.getString(attributesMapping.getFirstName()))
                .currentTenantId(tenantId)
                .middleName(rawDetails.getString(attributesMapping.getMiddleName()))
                .lastName(rawDetails.getString(attributesMapping.getLastName()))
                .title(rawDetails.getString(attributesMapping.getTitle()))
                .locale(rawDetails.getLocal(attributesMapping.getLocale()))
                .boundLocalUser(Boolean.TRUE)
                .timezone(rawDetails.getString(attributesMapping.getTimezone()))
                .accountExpiresAt(rawDetails.getDate(attributesMapping.getAccountExpiresAt()))
                .secretExpiresAt(rawDetails.getDate(attributesMapping.getSecretExpiresAt()))
                .state(rawDetails.getEnumState(attributesMapping.getAccountState()))
                .externalAttributes(externalAttributes)
                .currentTenantId(tenantId)
                .build();
    }

    /**
     * Uses the column name as a key into the external attributes: with an entry password→"PWD",
     * the value is read from column "PWD"; with no entry, from "password".
     */
    private String getFiledAliasName(String filedName) {
        String alias = attributesMapping.getExternalAttributes().get(filedName);
        return StringUtils.isEmpty(alias) ? filedName : alias;
    }

    private static class RawDetailsWrapper {
        private final Map<String, Object> raw;

        private RawDetailsWrapper(Map<String, Object> raw) {
            this.raw = raw;
        }

        /**
         * Only strings, booleans and numbers are turned into text, for example 42 becomes "42";
         * dates and other objects give null.
         */
        private String getString(String key) {
            Object v = raw.get(key);
            if (v == null) {
                return null;
            } else if (!(v instanceof String) && !(v instanceof Boolean) && !(v instanceof Number)) {
                return null;
            }

            return v.toString();
        }

        private Locale getLocal(String key) {
            Object v = raw.get(key);
            if (v == null) {
                return null;
            } else if (v instanceof String) {
                // Underscores become hyphens for the language tag parser, so "zh_CN" is read as
                // "zh-CN".
                return Locale.forLanguageTag(v.toString().replace('_', '-'));
            } else if (v instanceof Locale) {
                return (Locale) v;
            }
            return null;
        }

        private Date getDate(String key) {
            Object v = raw.get(key);
            if (v == null) {
                return null;
            } else if (v instanceof Date) {
                return (Date) v;
            } else if (v instanceof String) {
                try {
                    // ZonedDateTime.parse expects ISO text with an offset such as
                    // "2000-01-01T00:00Z"; text it cannot parse gives null instead of an error.
                    return Date.from(ZonedDateTime.parse((String) v).toInstant());
                } catch (RuntimeException e) {
                    return null;
                }
            } else if (v instanceof Long) {
                return new Date((Long) v);
            }

            return null;
        }

        private UserState getEnumState(String key) {
            Object v = raw.get(key);
            // A true Boolean or the exact string "LOCKED" means locked; anything else, including a
            // missing column, gives null.
            if (v instanceof Boolean && Boolean.parseBoolean(v.toString())) {
                return UserState.LOCKED;
            } else if (v instanceof String && "LOCKED".equals(v.toString())) {
                return UserState.LOCKED;
            }

            return null;
        }
    }
}
