/*
 * Logs in by POSTing a prebuilt form of username, password and extra fields to the login URL, then
 * pulls the session cookie out of the Set-Cookie headers and caches it as a CookieToken. getToken
 * returns the cached token and calls refresh only while none is cached; refresh performs the
 * request and the cookie lookup. The request is built once in the constructor. When
 * loginCurrentWebServer is set, it is rebuilt after the web server starts so the URL carries the
 * server's real port. Redirects are not followed, so cookies set on a 3xx login response are read
 * from that response itself.
 */
package io.iec.edp.caf.security.form;

import io.iec.edp.caf.security.core.AuthorizationManager;
import io.iec.edp.caf.security.core.InvalidCredentialException;
import io.iec.edp.caf.security.core.RequestAuthorizationFailedException;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.springframework.boot.web.context.WebServerInitializedEvent;
import org.springframework.context.ApplicationListener;

/**
 * 通过表单登陆的方式获取令牌的认证管理器.
 *
 * 本类不具备频率控制
 */
public class FormLoginAuthorizationManager implements AuthorizationManager<CookieToken>, ApplicationListener<WebServerInitializedEvent> {
    /**
     * Package-private so the filter's deprecated constructor can copy another manager's
     * configuration.
     */
    final FormLoginConfigurationProperties properties;
    private final OkHttpClient httpClient;
    private final boolean loginCurrentWebServer;
    /**
     * Not final because onApplicationEvent replaces it with a request to the started server's port
     * that reuses the same form body.
     */
    private Request request;
    private final String cookieKey;
    private final Boolean compatibleWithJakartaServletApplication;
    /**
     * Cached result of refresh; null until the first successful getToken.
     */
    private CookieToken token;

    /**
     * 构造用于获取会话令牌表单的认证管理器对象.
     *
     * <ul>
     *     <li>登录{@code URL}示例: {@code http://example.com/login/}</li>
     *     <li>用户输入框名为 {@code username}</li>
     *     <li>密码输入框名为{@code password}</li>
     *     <li>令牌Cookie键名为{@code caf_web_session}</li>
     *     <li>不登录当前应用程序所处的服务器</li>
     * </ul>
     *
     * @param authzProps 表单认证参数
     */
    public FormLoginAuthorizationManager(final FormLoginConfigurationProperties authzProps) {
        properties = authzProps;
        loginCurrentWebServer = properties.getLoginCurrentWebServer();
        this.httpClient = new OkHttpClient().newBuilder()
                .followRedirects(false)
                .followSslRedirects(false)
                .build();

        // 使用表单进行登录
        final FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add(properties.getUsernameField(), properties.getUsername())
                .add(properties.getPasswordField(), properties.getPassword());
        properties.getExternalFields().forEach(bodyBuilder::add);
        this.request = new Request.Builder()
                .url(properties.getLoginUrl())
                .post(bodyBuilder.build())
                .build();

        this.cookieKey = properties.getCookie();
        this.compatibleWithJakartaServletApplication = properties.getCompatibleWithJakartaServletApplication();
    }

    /**
     * 获取用于访问服务端REST资源的会话令牌.
     *
     * @return 会话令牌
     * @throws IOException 输出请求结果失败(多见于服务器响应超时)
     * @throws InvalidCredentialException 用户名或密码错误
     * @throws RequestAuthorizationFailedException 输出会话令牌失败(服务器未予以返回{@code Set-Cookie}标头或者返回的{@code Cookie 字段}非预期)
     */
    @Override
    public CookieToken getToken() throws IOException, InvalidCredentialException, RequestAuthorizationFailedException {
        // CookieToken.isExpired always returns false, so once this is set it is returned on every
        // later call, and a new login happens only when refresh is called directly.
        if (token != null && !token.isExpired()) return token;
        token = refresh();
        return token;
    }

    /**
     * 刷新服务器分配的会话令牌.
     *
     * @return 会话令牌
     * @throws IOException 输出请求结果失败(多见于服务器响应超时)
     * @throws InvalidCredentialException 用户名或密码错误
     * @throws RequestAuthorizationFailedException 输出会话令牌失败(服务器未予以返回{@code Set-Cookie}标头或者返回的{@code Cookie 字段}非预期)
     */
    @Override
    public CookieToken refresh() throws IOException, InvalidCredentialException, RequestAuthorizationFailedException {
        Response response = httpClient.newCall(request).execute();
        boolean usingJakartaSessionId = false;
        // A 3xx answer is not successful but stays below 400, so it passes on to the cookie
        // lookup. 400, 401 and 403 mean rejected credentials, and any other code from 400 up
        // becomes a plain IOException.
        if (!response.isSuccessful() && response.code() >= 400) {
            response.close();
            // 重定向响应(3xx)不视为登录失败
            if (response.code() == 401 || response.code() == 400 || response.code() == 403) {
                throw new InvalidCredentialException();
            } else {
                throw new IOException();
            }
        }

        // All Set-Cookie lines are kept because a login may set several cookies and only one of
        // them is wanted.
        List<String> rawCookies = response.headers("Set-Cookie");
        response.close();
        String value;
        try {
            value = retrieveCookieValue(rawCookies, cookieKey);
        }
        catch (RequestAuthorizationFailedException e) {
            // Only a missing cookie triggers the fallback; an IOException from a header without an
            // exact name match propagates unchanged. If JSESSIONID is also absent, the second
            // lookup's exception escapes.
            if (compatibleWithJakartaServletApplication) {
                value = retrieveCookieValue(rawCookies, "JSESSIONID");
                usingJakartaSessionId = true;
            } else {
                throw e;
            }
        }

        // The key records which name matched, so a Cookie header built from the token names the
        // cookie the server actually set.
        return new CookieToken(usingJakartaSessionId ? "JSESSIONID" : cookieKey, value);
    }

    /**
     * 检索指定键值的{@code Set-Cookie}标头的值.
     *
     * @param rawCookies 响应{@code headers}的{@code Set-Cookie}标头值
     * @param key 待检索的{@code Cookie}键名
     * @return 该{@code Set-Cookie}标头所指定键值的值
     * @throws IOException 获取到的{@code Set-Cookie}标头的{@code Cookie}字段非预期(如为空字符串)
     * @throws RequestAuthorizationFailedException 不存在指定键值的{@code Set-Cookie}标头
     */
    private String retrieveCookieValue(List<String> rawCookies, String key) throws IOException, RequestAuthorizationFailedException {
        // This picks every header whose text contains the key anywhere, including inside
        // attributes or longer names. The exact name check is done in the loop below.
        List<String> candidates = rawCookies.stream().filter(rc -> rc.contains(key)).collect(Collectors.toList());
        if (candidates.isEmpty())
            throw new RequestAuthorizationFailedException(String.format("The cookie named \"%s\" was not found", key));

        // Example: "caf_web_session=abc; Path=/; HttpOnly" splits into three fields, and the first
        // splits into "caf_web_session" and "abc", so "abc" is returned. The split limit of 2
        // keeps any '=' inside the value, so "k=a=b" yields "a=b".
        for (String candidate : candidates) {
            for (String field : candidate.split(";\\s*")) {
                String[] fieldKV = field.split("=", 2);
                String fieldKey = fieldKV[0];
                if (fieldKey.equals(key)) return fieldKV[1];
            }
        }

        // Some headers contained the key text but no field named exactly key.
        throw new IOException();
    }

    @Override
    public void onApplicationEvent(@NotNull WebServerInitializedEvent event) {
        // overrideServerPort changes the properties object in place, and the new URL is then read
        // back from it.
        if (loginCurrentWebServer) {
            properties.overrideServerPort(event.getWebServer().getPort());
            this.request = new Request.Builder()
                    .url(properties.getLoginUrl())
                    .post(Objects.requireNonNull(request.body()))
                    .build();
        }
    }
}
