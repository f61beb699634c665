package io.iec.edp.caf.security.passport.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

import java.net.URI;

/**
 * This server's own client registration at the passport server, for calling other servers with a Bearer token.
 */
@Data
@ConfigurationProperties("caf-security.authz.passport")
public class PassportAuthorizationConfigurationProperties {
    private Boolean enabled = false;
    private URI accessTokenUri;
    private String clientId;
    private String clientSecret;
}
