/*
 * Binds the settings under the caf-security.authn prefix, which are an ordered list of
 * authentication rules and an optional rate-limit block, and checks both with bean validation when
 * Spring creates the bean.
 */
package io.iec.edp.caf.security.core.spring.config;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;
import org.springframework.validation.annotation.Validated;

/**
 *
 * ClassName: CAFSecurityAuthenticationConfigurationProperties
 */
@Validated
@ConfigurationProperties("caf-security.authn")
@Data
public class CAFSecurityAuthenticationConfigurationProperties {

    @Valid
    private List<CAFSecurityAuthenticationRule> rules = new ArrayList<>();

    @NestedConfigurationProperty
    @Valid
    private RateLimitConfigurationProperties rateLimit;

    @Data
    public static class RateLimitConfigurationProperties{

        private boolean enabled = false;
        
        /**
         * If the block is present, a window of 0 minutes or a limit of 0 fails validation.
         */
        @NotNull
        @Min(1)
        private Long durationInMinute;
        @NotNull
        @Min(1)
        private Integer limit;

    }

}
