/*
 * Adapts a CAF authentication provider so it can be registered as a Spring Security
 * AuthenticationProvider. authenticate runs the pre-check, builds request parameters, delegates to
 * the CAF provider, runs the post-check only on success, then rewrites the user's locale and
 * merges both authentications through the mixer. CAF authentication exceptions are logged and
 * turned into matching Spring Security exceptions. supports decides eligibility by reading the
 * generic type argument of the authentication class.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.AuthenticationExternalParam;
import io.iec.edp.caf.security.core.UserDetailsNotFoundException;
import io.iec.edp.caf.security.core.authentication.CafAuthenticationProvider;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthentication;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.details.User;
import io.iec.edp.caf.security.core.exception.InvalidCredentialException;
import io.iec.edp.caf.security.core.exception.OverAuthenticationRateLimitException;
import io.iec.edp.caf.security.core.exception.UserDetailsDisableException;
import io.iec.edp.caf.security.core.exception.UserDetailsExpireException;
import io.iec.edp.caf.security.core.exception.UserDetailsLockedException;
import io.iec.edp.caf.security.core.exception.spring.InvalidCredentialSpringException;
import io.iec.edp.caf.security.core.exception.spring.OverAuthenticationRateLimitSpringException;
import io.iec.edp.caf.security.core.exception.spring.UserDetailsNotFoundSpringException;
import io.iec.edp.caf.security.core.spring.language.Language;
import io.iec.edp.caf.security.core.spring.language.LanguageTranslator;
import io.iec.edp.caf.security.core.util.AnonymousCoverage;
import io.iec.edp.caf.security.core.util.CafSecurityAnonymousUtils;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;

/**
 * 认证器装饰器<br/>
 * 实现{@link AuthenticationProvider}，包装{@link CafAuthenticationProvider}<br/>
 * 因此，可以直接注册到Spring Security中。
 */
public class CafSpringAuthenticationProviderWrapper implements AuthenticationProvider {

    private static final Logger log = LoggerFactory.getLogger(CafSpringAuthenticationProviderWrapper.class);

    /**
     * Does the real credential verification; its simple class name is what appears in success and
     * failure logs.
     */
    private final CafAuthenticationProvider cafAuthenticationProvider;

    /**
     * Combines the incoming Spring-side authentication with the CAF result into the object
     * returned to Spring.
     */
    private final AuthenticationMixer mixer;

    /**
     * Runs on every request before the CAF provider is called, so it can reject an attempt before
     * any credential check.
     */
    private final CafSecurityAuthenticationChecker preAuthenticationChecks;

    /**
     * Runs only when the CAF result reports isAuthenticated, so failed attempts never reach it.
     */
    private final CafSecurityAuthenticationChecker postAuthenticationChecks;

    private final LanguageTranslator languageTranslator;

    public CafSpringAuthenticationProviderWrapper(CafAuthenticationProvider cafAuthenticationProvider,
                                                  AuthenticationMixer authenticationMixer,
                                                  CafSecurityAuthenticationChecker preAuthenticationChecks,
                                                  CafSecurityAuthenticationChecker postAuthenticationChecks,
                                                  LanguageTranslator languageTranslator) {
        this.cafAuthenticationProvider = cafAuthenticationProvider;
        this.mixer = authenticationMixer;
        this.preAuthenticationChecks = preAuthenticationChecks;
        this.postAuthenticationChecks = postAuthenticationChecks;
        this.languageTranslator = languageTranslator;
    }

    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        // The cast relies on Spring only passing types accepted by supports; any other type raises
        // ClassCastException, which the catch below does not handle.
        CafSecuritySpringAuthentication<?> cafSpringAuthn = (CafSecuritySpringAuthentication<?>) authentication;
        try {
            preAuthenticationChecks.check(cafSpringAuthn);
            // The same param is reused later by setUserLanguage to read the URL language parameter
            // and header locales.
            AuthenticationExternalParam param = DefaultAuthenticationParam.builder().cafSecurityRequest(cafSpringAuthn.getRequest()).build();
            io.iec.edp.caf.security.core.authentication.CafSecurityAuthentication cafAuthn = cafAuthenticationProvider.authenticate(cafSpringAuthn.getCredentials(), param);
            // By the time null is returned the pre-check has already run; returning null lets
            // Spring's provider chain move on to the next provider.
            if (cafAuthn == null) {
                // 认证提供器返回的主体为null。意味着不支持当前请求中的认证凭据
                return null;
            }
            // A result that is not authenticated skips the post-check but still gets its language
            // set and is still mixed and returned.
            if (cafAuthn.isAuthenticated()) {
                postAuthenticationChecks.check(cafSpringAuthn);
            }

            if (log.isDebugEnabled())                                  //主体ID脱敏后输出
                log.debug(String.format("Authenticated success by provider: %s. Current Principal id: %s",
                        cafAuthenticationProvider.getClass().getSimpleName(),
                        CafSecurityAnonymousUtils.anonymousMiddle(cafAuthn.getPrincipal().getId(), AnonymousCoverage.LOW)));

            //设置语言
            setUserLanguage(param, cafAuthn.getUserDetails().getUser());
            // The language is written onto the user before mixing, so the returned authentication
            // carries the translated locale.
            return mixer.mix(cafSpringAuthn, cafAuthn);
        } catch (CafSecurityAuthenticationException e) {
            // Only CafSecurityAuthenticationException and its subtypes are logged and translated;
            // other runtime exceptions propagate unchanged.
            log.error(String.format("Authenticated failure by provider: %s. Cause: %s", cafAuthenticationProvider.getClass().getSimpleName(), e.getMessage()));
            throw processException(e);
        }
    }

    /**
     * Rethrows e inside a try so the catch clauses dispatch on its runtime type; subtypes must
     * stay above the base-type catch, which acts as the fallback. For example, a
     * UserDetailsLockedException becomes a LockedException with the same message.
     */
    private AuthenticationException processException(CafSecurityAuthenticationException e) {
        try {
            throw e;
        } catch (UserDetailsDisableException ex) {
            return new DisabledException(ex.getMessage());
        } catch (UserDetailsExpireException ex) {
            return new AccountExpiredException(ex.getMessage());
        } catch (UserDetailsLockedException ex) {
            return new LockedException(ex.getMessage());
        } catch (InvalidCredentialException ex) {
            return new InvalidCredentialSpringException(ex.getMessage());
        } catch (OverAuthenticationRateLimitException ex) {
            return new OverAuthenticationRateLimitSpringException(ex.getMessage());
        } catch (UserDetailsNotFoundException ex) {
            return new UserDetailsNotFoundSpringException(ex.getMessage());
        } catch (CafSecurityAuthenticationException ex) {
            // The fallback wraps the whole exception rather than copying only its message as the
            // branches above do.
            return new CafSecuritySpringAuthenticationException(e);
        }
    }

    private void setUserLanguage(AuthenticationExternalParam param, User user) {
        // An absent customized locale becomes null, leaving the translator to decide from the URL
        // and header values.
        String userLanguage = user.getCustomizedLocaleString().isPresent() ? user.getCustomizedLocaleString().get() : null;
        // The URL language is read from the request parameter whose name the translator supplies;
        // the translated result overwrites the user's customized locale string.
        Language languageParam = Language.builder().urlLanguage(param.getUrlLanguage(languageTranslator.getUrlLanguageName()).orElse(null)).userDetailsLanguage(userLanguage)
                .headerLanguage(param.getHeaderLanguage().orElse(null)).build();
        String localLang = languageTranslator.translate(languageParam);
        user.setCustomizedLocaleString(localLang);
    }

    /**
     * For a class declared as extending CafSecuritySpringAuthentication<Foo>, this checks that raw
     * type and then asks the CAF provider whether it supports Foo. A non-parameterized superclass,
     * or a type argument that is not a plain Class, throws inside the try and yields false.
     */
    public boolean supports(Class<?> authType) {
        try {
            return ((ParameterizedType) authType.getGenericSuperclass()).getRawType().equals(CafSecuritySpringAuthentication.class)
                    && cafAuthenticationProvider.support((Class) ((ParameterizedType) authType.getGenericSuperclass()).getActualTypeArguments()[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
