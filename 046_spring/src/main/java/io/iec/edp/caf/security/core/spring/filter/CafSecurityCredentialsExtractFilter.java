/*
 * Extracts credentials from a request, authenticates them and leaves the outcome on the request
 * for the plan execution filter. The request path selects the first rule whose Ant patterns match,
 * and that rule's flows are tried in order. Each flow's extractor either yields an Authentication,
 * which is stored and passed to the AuthenticationManager, or asks for a redirect, which is
 * recorded as a failure exception. Success puts the result into SecurityContextHolder, while any
 * caught failure clears the context and stores an exception attribute. In each handled case the
 * request then continues down the chain.
 */
package io.iec.edp.caf.security.core.spring.filter;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.authentication.NoAvailableAuthenticationProviderException;
import io.iec.edp.caf.security.core.spring.CredentialsExtractor;
import io.iec.edp.caf.security.core.spring.authentication.CafSecuritySpringAuthenticationException;
import io.iec.edp.caf.security.core.spring.authentication.SpringAuthenticationExceptionWrapper;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationConfigurationProperties;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationRule;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.util.CollectionUtils;

/**
 * 安全认证过滤器
 * @see org.springframework.security.web.authentication.AbstractAuthenticationProcessingFilter
 *
 */
public class CafSecurityCredentialsExtractFilter extends CafSecurityBasicFilter {
    private static final Logger log = LoggerFactory.getLogger(CafSecurityCredentialsExtractFilter.class);
    private final AuthenticationManager authenticationManager;
    /**
     * Rules built from extractors that override rules come first, followed by the configured
     * rules. filterMatchedFlows therefore prefers extractor-defined rules when both match a path.
     */
    private final List<CAFSecurityAuthenticationRule> rules;
    /**
     * One extractor per flow; Collectors.toMap throws IllegalStateException if two extractors
     * report the same support() flow.
     */
    private final Map<CAFSecurityAuthenticationFlow, CredentialsExtractor> extractorMap;
    /**
     * Either a MODE_* name or a strategy class name, as compared by StrategyTransUtils.
     */
    private final String securityContextHoldingStrategy;

    /**
     * 表示用户已经登录过，保存到 {@link HttpServletRequest}
     */
    public static final String CAF_SECURITY_IS_ALREADY_AUTHENTICATED = "caf-security-is-already-authenticated";

    /**
     * 当前正在执行的身份认证流程，保存到{@link HttpServletRequest}
     */
    public static final String CAF_SECURITY_CURRENT_AUTHENTICATION_FLOW = "caf-security-current-authentication-flow";

    /**
     * 认证过程中产生的异常，保存到 {@link HttpServletRequest}
     */
    public static final String CAF_SECURITY_AUTHENTICATION_FAILED_EXCEPTION = "caf-security-authentication-failed-exception";

    /**
     * 提取到的Spring Security的{@link Authentication}信息，保存到 {@link HttpServletRequest}
     */
    public static final String CAF_SECURITY_SPRING_AUTHENTICATION = "caf-security-spring-authentication";

    public CafSecurityCredentialsExtractFilter(AuthenticationManager manager,
                                               CAFSecurityAuthenticationConfigurationProperties rulesProps,
                                               List<CredentialsExtractor> extractors, List<String> whiteList, String securityContextHoldingStrategy) {
        super(whiteList);
        this.authenticationManager = manager;
        //认证规则，优先使用自定义的进行认证
        this.rules = extractors.stream().filter(extractor -> !CollectionUtils.isEmpty(extractor.overrideRules()))
                .map(CAFSecurityAuthenticationRule::new).collect(Collectors.toList());
        this.rules.addAll(rulesProps.getRules());
        this.extractorMap = extractors.stream().collect(Collectors.toMap(CredentialsExtractor::support, extractor -> extractor));
        this.securityContextHoldingStrategy = securityContextHoldingStrategy;
    }

    @SneakyThrows
    @Override
    protected void doFilterInternal(@NonNull HttpServletRequest request,
                                    @NonNull HttpServletResponse response,
                                    @NonNull FilterChain filterChain) throws IOException, ServletException {
        log.debug("Caf Security extracts authentication begin.");
        String path = getRelativeRequestPath(request);
        if (log.isDebugEnabled()) {
            log.debug(String.format("The path [%s] will be authenticated.", path));
        }
        //1. 拿到当前path配置的所有身份认证流程
        List<CAFSecurityAuthenticationFlow> flows = filterMatchedFlows(path);
        // Both stay null when no rule matches. When authentication ends up set, extractor is the
        // one that produced it, because the loop breaks right after a successful extraction.
        Authentication authentication = null;
        CredentialsExtractor extractor = null;
        for (CAFSecurityAuthenticationFlow flow : flows) {
            extractor = extractorMap.get(flow);
            // A flow named by a rule but lacking a registered extractor is skipped instead of
            // failing the request.
            if (extractor == null) {
                log.warn("{} authentication flow has not been defined.", flow);
                continue;
            }
            if (extractor.isMatchingExtractionPoint(request, path)) {
                //2. 判断当前请求是否已经登录过
                if (isAlreadyAuthenticated()) {
                    // This only flags an existing login. Extraction and authentication still run,
                    // and the flag stays on the request for later code.
                    request.setAttribute(CAF_SECURITY_IS_ALREADY_AUTHENTICATED, true);
                }
                Optional<Authentication> extractResult;
                try {
                    extractResult = extractor.extract(request);
                } catch (CredentialExtractionFailedException e) {
                    log.warn("{} extract authentication failed: {}", flow, e.getMessage());
                    // A malformed credential is not fatal: the next flow in the rule gets a
                    // chance, so a bad Basic header can fall through to a later flow.
                    continue;
                }
                // An empty result also moves on to the next flow.
                if (!extractResult.isPresent()) {
                    continue;
                }
                if (log.isDebugEnabled()) {
                    log.debug(String.format("Extract authentication success, flow is [%s], extractor is [%s].", flow, extractor.getClass().getCanonicalName()));
                }
                authentication = extractResult.get();
                // The request keeps the raw extracted authentication so the user binding filter
                // can copy it into the session.
                request.setAttribute(CAF_SECURITY_SPRING_AUTHENTICATION, authentication);
                if (log.isDebugEnabled()) {
                    log.debug(String.format("Caf Security extracts authentication end, authentication is [%s]", authentication.getClass().getSimpleName()));
                }
            } else {
                // A non-matching extractor that needs no redirect lets the next flow try.
                if (!extractor.shouldRedirectBeforeAuthentication()) continue;

                // A missing redirect URI becomes an empty string.
                String redirectUri = extractor.retrieveRedirectUri(request).orElse(new URI("")).toString();
                // 当前匹配的校验path，但是未认证/会话失效，则执行重定向,想做什么在后续filter中实现
                request.setAttribute(CAF_SECURITY_CURRENT_AUTHENTICATION_FLOW, extractor.support());
                // The redirect is recorded as a failure while authentication stays null. The code
                // after the loop therefore just continues the chain, and the plan execution filter
                // runs the failure plan for this flow.
                request.setAttribute(CAF_SECURITY_AUTHENTICATION_FAILED_EXCEPTION,
                        new ShouldRedirectBeforeAuthenticationException("Not Authenticated or Expire Session.", redirectUri));
            }

            // This is reached only after a successful extraction or a recorded redirect, so the
            // first flow that does either ends the search.
            break;
        }
        // 前面所有 extractor 都未抽取到身份认证信息
        if (authentication == null) {
            log.debug("Caf Security extractor authentication end, authentication is empty.");
            // No matching rule, no usable extractor, or only a redirect: there is nothing to
            // authenticate, so the request moves on with whatever attributes were set.
            filterChain.doFilter(request, response);
            return;
        }
        //3. 进行身份认证
        try {
            //存储正在执行的authentication flow信息
            request.setAttribute(CAF_SECURITY_CURRENT_AUTHENTICATION_FLOW, extractor.support());
            Authentication securityAuth = authenticationManager.authenticate(authentication);
            if (securityAuth.isAuthenticated()) {
                // The holder strategy is switched only when the active one differs from the
                // configured one, for example a configured MODE_GLOBAL while
                // ThreadLocalSecurityContextHolderStrategy is in use.
                if (!StrategyTransUtils.isSpecifiedStrategy(securityContextHoldingStrategy)) {
                    SecurityContextHolder.setStrategyName(securityContextHoldingStrategy);
                }
                SecurityContextHolder.getContext().setAuthentication(securityAuth);
            } else {
                // An unauthenticated result counts as failure: the context is cleared and a
                // NoAvailableAuthenticationProviderException is stored for the failure plan.
                SecurityContextHolder.clearContext();
                request.setAttribute(CAF_SECURITY_AUTHENTICATION_FAILED_EXCEPTION, new NoAvailableAuthenticationProviderException());
            }
        } catch (CafSecuritySpringAuthenticationException e) {
            SecurityContextHolder.clearContext();
            // The raw exception inside the CAF wrapper is stored, so the failure plan sees the
            // original cause.
            request.setAttribute(CAF_SECURITY_AUTHENTICATION_FAILED_EXCEPTION, e.getRawException());
        } catch (AuthenticationException e) {
            log.error("Spring Exception: " + e.getMessage());
            SecurityContextHolder.clearContext();
            // Any other Spring authentication error is logged and wrapped before being stored.
            request.setAttribute(CAF_SECURITY_AUTHENTICATION_FAILED_EXCEPTION, new SpringAuthenticationExceptionWrapper(e));
        } catch (Exception e) {
            log.error("Other Exception, errMsg: {}, stackInfo: ", e.getMessage(), e);
            SecurityContextHolder.clearContext();
            // Any remaining exception keeps only its message in the stored exception.
            request.setAttribute(CAF_SECURITY_AUTHENTICATION_FAILED_EXCEPTION, new CafSecurityAuthenticationException(e.getMessage()));
        }

        // Success or failure, the request continues, and the outcome travels in the security
        // context and the request attributes.
        filterChain.doFilter(request, response);
    }


    /**
     * Only the first rule with a matching pattern counts, even if a later rule also matches. No
     * match gives an empty list, so the loop does nothing.
     */
    private List<CAFSecurityAuthenticationFlow> filterMatchedFlows(String path) {
        return rules.stream()
                .filter(r -> r.getMatchers().stream().anyMatch(m -> matcher.match(m, path)))
                .findFirst()
                .map(CAFSecurityAuthenticationRule::getFlows)
                .orElse(new ArrayList<>());
    }

    private boolean isAlreadyAuthenticated() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        return authentication != null && authentication.isAuthenticated();
    }

    /**
     * 判断当前 SecurityContextHolder 使用的策略是否为指定策略，指定值可以是 MODE_* 名称，也可以是策略类名
     */
    private static class StrategyTransUtils {
        /**
         * Maps each of the three MODE_* names to the canonical class name of its strategy.
         */
        private static final Map<String, String> strategyNameMap = new HashMap<String, String>() {{
            put("MODE_THREADLOCAL", "org.springframework.security.core.context.ThreadLocalSecurityContextHolderStrategy");
            put("MODE_INHERITABLETHREADLOCAL", "org.springframework.security.core.context.InheritableThreadLocalSecurityContextHolderStrategy");
            put("MODE_GLOBAL", "org.springframework.security.core.context.GlobalSecurityContextHolderStrategy");
        }};

        /**
         * A name missing from the map is compared as it stands, so a full class name also works.
         * For example, MODE_THREADLOCAL is equal when ThreadLocalSecurityContextHolderStrategy is
         * active.
         */
        private static boolean isSpecifiedStrategy(String strategyClassName) {
            return SecurityContextHolder.getContextHolderStrategy().getClass().getCanonicalName()
                    .equals(strategyNameMap.getOrDefault(strategyClassName, strategyClassName));
        }
    }
}
