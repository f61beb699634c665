/*
 * Contract that checks a password and reports rule texts as strings.
 */
package io.iec.edp.caf.security.core.password;

import java.util.List;

/**
 * password validator
 */
public interface CafSecurityPasswordValidator {

	List<String> validate(String password);

	List<String> getAllRules();

}
