/*
 * Checks a password against a fixed list of regex rules and returns the description of each rule
 * the password fails; an empty result means every rule passed. The descriptions of all rules are
 * collected once at construction.
 */
package io.iec.edp.caf.security.core.password;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class RegexPasswordValidator implements CafSecurityPasswordValidator {

  private final List<PasswordStrengthRule> passwordStrengthRules;
  private final List<String> allRules;

  public RegexPasswordValidator(List<PasswordStrengthRule> passwordStrengthRules) {
    this.passwordStrengthRules = Collections.unmodifiableList(passwordStrengthRules);
    this.allRules = this.passwordStrengthRules.stream()
        .map(PasswordStrengthRule::getDescription).collect(Collectors.toList());
  }

  @Override
  public List<String> validate(String password) {
    // String.matches needs the whole password to match: for rule ".*\\d.*", "abc" fails and that
    // rule's description is returned, while "abc1" passes.
    return passwordStrengthRules.stream()
        .filter(p -> !password.matches(p.getPasswordRule()))
        .map(PasswordStrengthRule::getDescription)
        .collect(Collectors.toList());
  }

  @Override
  public List<String> getAllRules() {
    return allRules;
  }
}
