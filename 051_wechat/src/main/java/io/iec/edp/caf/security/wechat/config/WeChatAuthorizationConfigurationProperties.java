package io.iec.edp.caf.security.wechat.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

import java.net.URI;

/**
 * The app's WeChat credentials for its own (client_credential) access token.
 */
@Data
@ConfigurationProperties("caf-security.authz.wechat")
public class WeChatAuthorizationConfigurationProperties {
    private Boolean enabled = false;
    private URI accessTokenUri;
    private String appId;
    private String appSecret;
}
