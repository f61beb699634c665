/*
 * Runs when Spring Security builds HttpSecurity and registers every CAF provider with it. The
 * configurer holds one set of collaborators (mixer, pre- and post-authentication checkers,
 * language translator) and hands that same set to the wrapper built around each provider.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.authentication.CafAuthenticationProvider;
import io.iec.edp.caf.security.core.spring.language.LanguageTranslator;

import java.util.List;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;

/**
 * CAF认证提供者配置, 将每个CAF认证提供者包装后注册到Spring认证中.
 * @see CafSpringAuthenticationProviderWrapper
*/

public class CafSecurityAuthenticationProviderConfigure extends AbstractHttpConfigurer<CafSecurityAuthenticationProviderConfigure, HttpSecurity> {
    private final List<CafAuthenticationProvider> providers;
    private final AuthenticationMixer mixer;
    private final CafSecurityAuthenticationChecker preAuthenticationChecker;
    private final CafSecurityAuthenticationChecker postAuthenticationChecker;
    private final LanguageTranslator languageTranslator;

    /**
     * Stores the collaborators as given. The provider list is kept by reference and read only when
     * configure runs.
     */
    public CafSecurityAuthenticationProviderConfigure(List<CafAuthenticationProvider> providers,
                                                      AuthenticationMixer mixer,
                                                      CafSecurityAuthenticationChecker preAuthenticationChecker,
                                                      CafSecurityAuthenticationChecker postAuthenticationChecker,
                                                      LanguageTranslator languageTranslator) {
        this.providers = providers;
        this.mixer = mixer;
        this.preAuthenticationChecker = preAuthenticationChecker;
        this.postAuthenticationChecker = postAuthenticationChecker;
        this.languageTranslator = languageTranslator;
    }

    @Override
    public void configure(HttpSecurity http) {
        // Each provider gets its own wrapper, but all wrappers share the same mixer, checkers and
        // translator. Wrappers are added in list order, and an empty list registers nothing.
        providers.stream()
                .map(provider -> new CafSpringAuthenticationProviderWrapper(provider, mixer,
                        preAuthenticationChecker, postAuthenticationChecker, languageTranslator))
                .forEach(http::authenticationProvider);
    }
}
