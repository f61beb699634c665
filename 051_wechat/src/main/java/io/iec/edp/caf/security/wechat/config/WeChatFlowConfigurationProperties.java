/*
 * Binds the caf-security.authn.flows.wechat settings for the WeChat login flow and is validated on
 * binding; the auto-configuration reads every URI and credential field here when it builds its
 * beans.
 */
package io.iec.edp.caf.security.wechat.config;

import io.iec.edp.caf.security.core.spring.annotation.IfSomeFieldValueEqual;
import io.iec.edp.caf.security.core.spring.annotation.NotNullIfSomeFieldValueEqual;

import java.net.URI;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.validation.annotation.Validated;

/**
 * <pre>
 * caf-security:
 *    authn:
 *      flows:
 *        wechat:
 *          enabled: true
 * </pre>
 */
@IfSomeFieldValueEqual(fieldName = "enabled", fieldValue = "true")
@Validated
@Data
@ConfigurationProperties("caf-security.authn.flows.wechat")
public class WeChatFlowConfigurationProperties {

    /**
     * 是否开启微信登录，默认false。
     */
    private Boolean enabled = false;

    /**
     * 微信登录入口地址，尽量注册真实的域名地址。
     */
    @NotNullIfSomeFieldValueEqual
    private URI authorizationUri;

    /**
     * Token endpoint URI, passed to WeChatCodeUserDetailsService; it carries the same conditional
     * not-null marker as authorizationUri.
     */
    @NotNullIfSomeFieldValueEqual
    private URI accessTokenUri;

    /**
     * User-info endpoint URI, also passed to WeChatCodeUserDetailsService, with the same
     * conditional not-null marker.
     */
    @NotNullIfSomeFieldValueEqual
    private URI userInfoUri;

    /**
     * 成功之后跳转的地址
     */
    private URI loginSuccessUri;

    /**
     * 失败跳转的地址
     */
    private URI loginFailureUri;

    /**
     * 微信服务端为网页登入应用分配的唯一的应用ID
     */
    @NotNullIfSomeFieldValueEqual
    private String appId;

    /**
     * 微信服务端为网页登入应用分配的应用密钥
     */
    @NotNullIfSomeFieldValueEqual
    private String appSecret;

}
