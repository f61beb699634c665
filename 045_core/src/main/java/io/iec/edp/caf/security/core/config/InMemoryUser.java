package io.iec.edp.caf.security.core.config;

import io.iec.edp.caf.security.core.UserState;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.Data;

/**
 * One user of the in-memory provider, bound from properties; the login name is the key of the users map.
 */
@Data
public class InMemoryUser {
	private String id;
	private String secret;
	private String fullName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String nickName;
	private String mail;
	private String phone;
	private String defaultTenantId;
	private List<String> tenantIds;
	private Locale locale;
	private String title;
	private Date accountExpiresAt;
	private Date secretExpiresAt;
	private String timezone;
	private UserState state;
}
