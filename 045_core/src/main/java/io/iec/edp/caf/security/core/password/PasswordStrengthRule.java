package io.iec.edp.caf.security.core.password;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A regular expression the whole password must match, and the text shown when it does not.
 */
@Data
@NoArgsConstructor
public class PasswordStrengthRule {
    private String passwordRule;
    private String description;

    public PasswordStrengthRule(String passwordRule, String description) {
        this.passwordRule = passwordRule;
        this.description = description;
    }
}
