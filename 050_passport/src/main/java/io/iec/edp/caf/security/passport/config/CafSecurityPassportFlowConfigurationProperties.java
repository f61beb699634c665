package io.iec.edp.caf.security.passport.config;

import io.iec.edp.caf.security.core.spring.annotation.IfSomeFieldValueEqual;
import io.iec.edp.caf.security.core.spring.annotation.NotNullIfSomeFieldValueEqual;

import java.net.URI;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.validation.annotation.Validated;

/**
 * passport对接认证流配置属性
 */
@Data
@IfSomeFieldValueEqual(fieldName = "enabled", fieldValue = "true")
@Validated
@ConfigurationProperties("caf-security.authn.flows.passport")
public class CafSecurityPassportFlowConfigurationProperties {
  /**是否开启passport对接流*/
  private Boolean enabled = false;
  /**授权Code的URI*/
  @NotNullIfSomeFieldValueEqual
  private URI authorizationUri;
  /**访问令牌URI*/
  @NotNullIfSomeFieldValueEqual
  private URI accessTokenUri;
  /**回调用户信息URI*/
  @NotNullIfSomeFieldValueEqual
  private URI userInfoUri;
  /**登录成功的URI*/
  private URI loginSuccessUri;
  /**登录失败的URI*/
  private URI loginFailureUri;
  /**clientId*/
  @NotNullIfSomeFieldValueEqual
  private String clientId;
  /**clientSecret*/
  @NotNullIfSomeFieldValueEqual
  private String clientSecret;
}
