/*
 * Pairs request matchers with the authentication flows allowed for them. Rules come either from
 * bound properties or from an extractor's own matchers and its single flow.
 */
package io.iec.edp.caf.security.core.spring.config;

import io.iec.edp.caf.security.core.spring.CredentialsExtractor;

import java.util.Collections;
import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *
 * ClassName: CAFSecurityAuthenticationRule
 */
@NoArgsConstructor
@Data
public class CAFSecurityAuthenticationRule {

    /**
     * When a rule is bound from properties, validation rejects a null or empty list here and in
     * flows.
     */
    @NotEmpty
    private List<String> matchers;
    @NotEmpty
    private List<CAFSecurityAuthenticationFlow> flows;

    public CAFSecurityAuthenticationRule(CredentialsExtractor extractor) {
        this.matchers = extractor.overrideRules();
        this.flows = Collections.singletonList(extractor.support());
    }
}
