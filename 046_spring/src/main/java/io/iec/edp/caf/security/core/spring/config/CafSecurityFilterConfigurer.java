/*
 * Adds three CAF filters to a Spring Security HttpSecurity chain. The first extracts credentials
 * using the shared AuthenticationManager, the rules, the extractors, the white list and the
 * context-holding strategy. The second does post-authentication processing with the white list and
 * the post-authentication filters. The third runs the failure and success plans. The constructor
 * replaces null lists, so each filter always gets a list.
 */
package io.iec.edp.caf.security.core.spring.config;

import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationFailurePlan;
import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationSuccessPlan;
import io.iec.edp.caf.security.core.spring.CredentialsExtractor;
import io.iec.edp.caf.security.core.spring.filter.CafSecurityAuthenticationPlanExecutionFilter;
import io.iec.edp.caf.security.core.spring.filter.CafSecurityCredentialsExtractFilter;
import io.iec.edp.caf.security.core.spring.filter.CafSecurityPostAuthenticationFilter;
import io.iec.edp.caf.security.core.spring.filter.CafSecurityPostAuthenticationProcessorFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.web.savedrequest.RequestCacheAwareFilter;

/**
 *
 * ClassName: CafSecurityFilterConfigurer
 */
public class CafSecurityFilterConfigurer extends AbstractHttpConfigurer<CafSecurityFilterConfigurer, HttpSecurity> {

    private final List<CredentialsExtractor> extractors;
    private final CAFSecurityAuthenticationConfigurationProperties rulesProps;
    private final CafSecurityGeneralConfigurationProperties generalProps;
    private final List<CafSecurityAuthenticationSuccessPlan> successPlans;
    private final List<CafSecurityAuthenticationFailurePlan> failurePlans;
    /**
     * These filters go to the processor filter as a list and are not added to the chain
     * themselves.
     */
    private final List<CafSecurityPostAuthenticationFilter> filters;

    public CafSecurityFilterConfigurer(List<CredentialsExtractor> extractors,
                                       CAFSecurityAuthenticationConfigurationProperties rulesProps,
                                       CafSecurityGeneralConfigurationProperties generalProps,
                                       List<CafSecurityAuthenticationSuccessPlan> successPlans,
                                       List<CafSecurityAuthenticationFailurePlan> failurePlans,
                                       List<CafSecurityPostAuthenticationFilter> filters) {
        // A null extractor list becomes a new mutable ArrayList, while null plan and filter lists
        // become the immutable Collections.emptyList.
        this.extractors = extractors == null ? new ArrayList<>() : extractors;
        this.rulesProps = rulesProps;
        this.generalProps = generalProps;
        this.successPlans = successPlans != null ? successPlans : Collections.emptyList();
        this.failurePlans = failurePlans != null ? failurePlans : Collections.emptyList();
        this.filters = filters != null ? filters : Collections.emptyList();
    }

    /**
     * The AuthenticationManager is read from the builder's shared objects and passed to the
     * extract filter. rulesProps and generalProps must be non-null, because their getters are
     * called without a check.
     */
    @Override
    public void configure(HttpSecurity http) {

        AuthenticationManager manager = http.getSharedObject(AuthenticationManager.class);

        // All three filters are added just before RequestCacheAwareFilter, in the order extract,
        // post-authentication processing, plan execution. The white list is shared by the first
        // two filters.
        http
                .addFilterBefore(new CafSecurityCredentialsExtractFilter(
                        manager, rulesProps, extractors,
                        generalProps.getWhiteList(), generalProps.getSecurityContextHoldingStrategy()), RequestCacheAwareFilter.class)
                .addFilterBefore(new CafSecurityPostAuthenticationProcessorFilter(generalProps.getWhiteList(), filters), RequestCacheAwareFilter.class)
                .addFilterBefore(new CafSecurityAuthenticationPlanExecutionFilter(failurePlans, successPlans), RequestCacheAwareFilter.class);
    }
}
