/*
 * Binds the `caf-security.general` properties into one validated settings bean. It holds the
 * whitelist, per-path CORS rules, logout URIs, frame-options strategy, session cookie name, path
 * and domain pattern, and the `SecurityContextHolder` strategy name. Spring Boot checks the
 * constraint annotations when it binds the values, and nested CORS entries are checked as well.
 */
package io.iec.edp.caf.security.core.spring.config;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.validation.annotation.Validated;

@Data
@Validated
@ConfigurationProperties("caf-security.general")
public class CafSecurityGeneralConfigurationProperties {
    private List<String> whiteList = new ArrayList<>();

    @Valid
    private List<CAFSecurityCORSConfigurationProperties> cors = new ArrayList<>();

    @NotNull
    private URI logoutUri = new URI("/caf-sign-out");
    @NotNull
    private URI logoutSuccessUri = new URI("/caf-sign-in.html");

    private CafSecurityFrameOptionsStrategy frameOptions = CafSecurityFrameOptionsStrategy.SAME_ORIGIN;

    @NotNull
    private String cookieName = "caf_web_session";
    @NotNull
    private String cookiePath = "/";

    @NotNull
    private Pattern cookieDomainPattern = Pattern.compile("^(.*)$",Pattern.CASE_INSENSITIVE);

    @NotNull
    @javax.validation.constraints.Pattern(regexp = "^(MODE_THREADLOCAL|MODE_INHERITABLETHREADLOCAL|MODE_GLOBAL|(\\w+\\.)+\\w+)$")
    private String securityContextHoldingStrategy = SecurityContextHolder.MODE_INHERITABLETHREADLOCAL;

    // The URI field initializers may throw, so the constructor has to declare it
    public CafSecurityGeneralConfigurationProperties() throws URISyntaxException {}


    @Data

    public static class CAFSecurityCORSConfigurationProperties {
        @NotNull
        private String path;
        @NotNull
        private List<String> allowedOrigins;
        @NotNull
        private List<HttpMethod> allowedMethods;
        /**
         * Optional CORS settings. Each defaults to an empty list, false or 1800 when it is not
         * configured.
         */
        private List<String> allowedHeaders = new ArrayList<>();
        private List<String> exposedHeaders = new ArrayList<>();
        private Boolean allowCredentials = false;
        private Long maxAge = 1800L;
    }
}
