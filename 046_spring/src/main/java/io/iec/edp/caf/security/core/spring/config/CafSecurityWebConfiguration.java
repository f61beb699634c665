/*
 * Sets up the web security chain from the general properties. It configures frame-option headers,
 * per-path CORS rules and logout URLs, opens a whitelist of paths to everyone and requires
 * authentication for every other request. Extra HTTP configurer beans are applied after these base
 * rules. It also supplies an in-memory session store when no other SessionRepository bean exists,
 * and an HttpOnly session cookie named and scoped from the same properties. Authentication
 * failures raised as the module's own exceptions are mapped to standard failure events.
 */
package io.iec.edp.caf.security.core.spring.config;

import io.iec.edp.caf.security.core.exception.spring.InvalidCredentialSpringException;
import io.iec.edp.caf.security.core.exception.spring.OverAuthenticationRateLimitSpringException;
import io.iec.edp.caf.security.core.exception.spring.UserDetailsNotFoundSpringException;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.security.servlet.SecurityAutoConfiguration;
import org.springframework.boot.autoconfigure.session.SessionAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.DefaultAuthenticationEventPublisher;
import org.springframework.security.authentication.event.AuthenticationFailureBadCredentialsEvent;
import org.springframework.security.authentication.event.AuthenticationFailureLockedEvent;
import org.springframework.security.config.annotation.ObjectPostProcessor;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.session.MapSessionRepository;
import org.springframework.session.SessionRepository;
import org.springframework.session.web.http.CookieSerializer;
import org.springframework.session.web.http.DefaultCookieSerializer;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.CorsConfigurationSource;
import org.springframework.web.cors.UrlBasedCorsConfigurationSource;

/**
 * Ordering after the two named session configurations lets a SessionRepository they define be seen
 * by the missing-bean check on the map-based repository below.
 */
@Configuration
@EnableConfigurationProperties(CafSecurityGeneralConfigurationProperties.class)
@AutoConfigureBefore({SecurityAutoConfiguration.class, SessionAutoConfiguration.class})
@AutoConfigureAfter(name = {"io.iec.edp.caf.boot.context.config.RedisSessionConfiguration",
		"io.iec.edp.caf.boot.context.config.HttpSessionConfiguration"})
public class CafSecurityWebConfiguration extends WebSecurityConfigurerAdapter {
	private final CafSecurityGeneralConfigurationProperties generalProps;
	// Every HTTP configurer bean in the context, applied to the chain in list order at the end of
	// configure(HttpSecurity).
	private final List<AbstractHttpConfigurer<? extends AbstractHttpConfigurer, HttpSecurity>> configurers;
	private final ApplicationEventPublisher applicationEventPublisher;
	private final ObjectPostProcessor<Object> objectPostProcessor;

	public CafSecurityWebConfiguration(
			List<AbstractHttpConfigurer<? extends AbstractHttpConfigurer, HttpSecurity>> configurers,
			CafSecurityGeneralConfigurationProperties generalProps, ApplicationEventPublisher applicationEventPublisher,
			ObjectPostProcessor<Object> objectPostProcessor) {
		this.configurers = configurers;
		this.generalProps = generalProps;
		this.applicationEventPublisher = applicationEventPublisher;
		this.objectPostProcessor = objectPostProcessor;
	}

	@Bean
	@ConditionalOnMissingBean(SessionRepository.class)
	public MapSessionRepository defaultCafSessionRepository() {
		return new MapSessionRepository(new ConcurrentHashMap<>());
	}

	@Bean
	public CookieSerializer cookieSerializer() {
		DefaultCookieSerializer serializer = new DefaultCookieSerializer();
		// HttpOnly keeps page scripts from reading the session cookie.
		serializer.setUseHttpOnlyCookie(true);
		serializer.setCookieName(generalProps.getCookieName());
		serializer.setCookiePath(generalProps.getCookiePath());
		serializer.setDomainNamePattern(generalProps.getCookieDomainPattern().toString());
		return serializer;
	}

	@Override
	protected void configure(HttpSecurity http) throws Exception {
		// Frame options are set on the headers before the rest of the chain is built.
		configFrameOptions(http);
		// Matchers are checked in declared order and the first match wins, so the whitelist must
		// precede anyRequest(); CSRF protection is off for all requests.
		http.cors().configurationSource(corsConfigurationSource()).and().csrf()
				.disable()
				.logout().logoutUrl(generalProps.getLogoutUri().toString())
				.logoutSuccessUrl(generalProps.getLogoutSuccessUri().toString()).and()
				.authorizeRequests()
				.antMatchers(generalProps.getWhiteList().toArray(new String[0]))
				.permitAll()
				.anyRequest()
				.authenticated();
		// Each configurer can add to or override the rules set above, because it is applied
		// afterwards.
		for (AbstractHttpConfigurer<? extends AbstractHttpConfigurer, HttpSecurity> configure : this.configurers) {
			http.apply(configure);
		}
	}

	@Override
	protected void configure(AuthenticationManagerBuilder auth) {
		// Maps exception class names to event class names for the publisher. For example,
		// UserDetailsNotFoundSpringException and InvalidCredentialSpringException both raise a
		// bad-credentials event, so listeners cannot tell an unknown user from a wrong password.
		Properties properties = new Properties();
		properties.put(InvalidCredentialSpringException.class.getName(),
				AuthenticationFailureBadCredentialsEvent.class.getName());
		properties.put(OverAuthenticationRateLimitSpringException.class.getName(),
				AuthenticationFailureLockedEvent.class.getName());
		properties.put(UserDetailsNotFoundSpringException.class.getName(),
				AuthenticationFailureBadCredentialsEvent.class.getName());
		DefaultAuthenticationEventPublisher defaultAuthenticationEventPublisher = new DefaultAuthenticationEventPublisher(
				this.applicationEventPublisher);
		AuthenticationManagerBuilder authenticationManagerBuilder = new AuthenticationManagerBuilder(
				this.objectPostProcessor);
		defaultAuthenticationEventPublisher.setAdditionalExceptionMappings(properties);
		authenticationManagerBuilder.authenticationEventPublisher(defaultAuthenticationEventPublisher);
		// The publisher is not set on auth directly; a separate builder carrying it is stored as a
		// shared object on auth under the AuthenticationManagerBuilder key.
		auth.setSharedObject(AuthenticationManagerBuilder.class, authenticationManagerBuilder);
	}

	@Bean
	public CorsConfigurationSource corsConfigurationSource() {
		UrlBasedCorsConfigurationSource source = new UrlBasedCorsConfigurationSource();
		generalProps.getCors()
				.forEach(corsProps -> source.registerCorsConfiguration(corsProps.getPath(), buildConfig(corsProps)));
		return source;
	}

	private CorsConfiguration buildConfig(
			CafSecurityGeneralConfigurationProperties.CAFSecurityCORSConfigurationProperties props) {
		// Copies each allowed and exposed list entry by entry, then sets the credential flag and
		// max age as given.
		CorsConfiguration config = new CorsConfiguration();
		props.getAllowedOrigins().forEach(config::addAllowedOrigin);
		props.getAllowedMethods().forEach(config::addAllowedMethod);
		props.getAllowedHeaders().forEach(config::addAllowedHeader);
		props.getExposedHeaders().forEach(config::addExposedHeader);
		config.setAllowCredentials(props.getAllowCredentials());
		config.setMaxAge(props.getMaxAge());
		return config;
	}

	private void configFrameOptions(HttpSecurity http) throws Exception {
		// Any value other than the three handled ones leaves the header as Spring Security sets it
		// by default; a null value makes the switch throw NullPointerException.
		switch (generalProps.getFrameOptions()) {
		case DENY -> http.headers().frameOptions().deny();
		case SAME_ORIGIN -> http.headers().frameOptions().sameOrigin();
		case DISABLE -> http.headers().frameOptions().disable();
		default -> {
		}
		}
	}
}
