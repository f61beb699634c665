package io.iec.edp.caf.security.form;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.SneakyThrows;

/**
 * 表单登录认证参数载体.
 *
 * <h2>使用模式</h2>
 *
 * 1. 直接实例化 {@code io.iec.edp.caf.security.form.FormLoginAuthorizationManager} 对象，
 * 使用 {@code io.iec.edp.caf.security.form.FormLoginAuthorizationManager.getToken} 方法获取令牌
 * 再将其置入请求标头中执行 HTTP 认证操作
 *
 * <pre>{@code
 * final FormLoginAuthorizationManager authorizationManager = new FormLoginAuthorizationManager(new FormLoginConfigurationProperties(loginUrl, username, password));
 * final CookieToken token = authorizationManager.getToken();
 * final Response response = new OkHttpClient().newCall(
 *         new Request.Builder()
 *                 .url(url)
 *                 .addHeader("Cookie", String.format("%s=%s", token.getKey(), token.getValue()))
 *                 .build())
 *         .execute();
 * }</pre>
 *
 * 2. 使用 {@code io.iec.edp.caf.security.form.FormLoginAuthorizationManagerFilter} 过滤器在
 * Feign 客户端中执行 HTTP 认证操作
 *
 * <pre>{@code
 * external:
 *   payment:
 *     url: http://api.example/ # API 服务器 URL
 *     form-login:
 *       login-url: http://localhost:8080/paas-service/login/ # CAF 后端地址
 *       username: <username>
 *       password: <password>
 * }</pre>
 *
 * <pre>{@code
 * @FeignClient(value = "PaymentService", url="${external.payment.url}", configuration = ExternalPaymentServiceClient.Configuration.class)
 * public interface ExternalPaymentServiceClient {
 *     class Configuration {
 *         @Bean
 *         @ConfigurationProperties(prefix = "external.payment.form-login")
 *         public FormLoginConfigurationProperties authConfiguration() {
 *             return new FormLoginConfigurationProperties();
 *         }
 *
 *         @Bean
 *         public AuthorizationManagerFilter feignAuthorizationManagerFilter(FormLoginConfigurationProperties authConfiguration) {
 *             return new AuthorizationManagerFilter(new FormLoginAuthorizationManagerFilter(authConfiguration));
 *         }
 *     }
 * }
 * }</pre>
 *
 * @see FormLoginAuthorizationManager
 * @see FormLoginAuthorizationManagerFilter
 */
@Data
@NoArgsConstructor
public class FormLoginConfigurationProperties {
    private URL loginUrl;
    @NonNull @NotNull
    private String username;
    @NonNull @NotNull
    private String password;
    /**
     * Posted as extra login form fields. HashMap gives no fixed order.
     */
    private Map<String, String> externalFields = new HashMap<>();
    // 默认用户名输入框名为 username
    private String usernameField = "username";
    // 默认密码输入框名为 password
    private String passwordField = "password";
    // 默认会话令牌 cookie 键名为 caf_web_session
    private String cookie = "caf_web_session";
    /**
     * These are boxed and unboxed by the manager, so they must not be null. loginCurrentWebServer
     * is read at construction, and compatibleWithJakartaServletApplication is read when the
     * configured cookie is missing.
     */
    private Boolean loginCurrentWebServer = false;
    private Boolean compatibleWithJakartaServletApplication = true;

    public FormLoginConfigurationProperties(@NonNull String username, @NonNull String password) {
        this.username = username;
        this.password = password;
    }

    public FormLoginConfigurationProperties(URL loginUrl, @NotNull @NonNull String username, @NotNull @NonNull String password) {
        this.loginUrl = loginUrl;
        this.username = username;
        this.password = password;
    }

    @SneakyThrows
    public void overrideServerPort(int port) {
        loginUrl = new URI(
                loginUrl.getProtocol(),
                loginUrl.getUserInfo(),
                loginUrl.getHost(),
                port,
                loginUrl.getPath(),
                loginUrl.getQuery(),
                loginUrl.toURI().getFragment()
        ).toURL();
    }
}
