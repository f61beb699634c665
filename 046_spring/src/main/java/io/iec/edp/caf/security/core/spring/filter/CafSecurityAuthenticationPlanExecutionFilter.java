/*
 * Runs the success or failure plan for the authentication flow that the credentials extract filter
 * recorded on the request. It reads the flow and exception attributes from the request, removes
 * both, and then takes one path. A stored exception runs the failure plan. A flow with no
 * exception runs the success plan when the security context holds an authenticated Authentication,
 * and the failure plan when it does not. No flow passes the request straight on. Plans are looked
 * up by the flow they support, and a flow with no registered plan also just continues the chain.
 */
package io.iec.edp.caf.security.core.spring.filter;

import static io.iec.edp.caf.security.core.spring.filter.CafSecurityCredentialsExtractFilter.CAF_SECURITY_AUTHENTICATION_FAILED_EXCEPTION;
import static io.iec.edp.caf.security.core.spring.filter.CafSecurityCredentialsExtractFilter.CAF_SECURITY_CURRENT_AUTHENTICATION_FLOW;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationFailurePlan;
import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationSuccessPlan;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * 认证计划执行过滤器
 *
 */
public class CafSecurityAuthenticationPlanExecutionFilter extends OncePerRequestFilter {
    private static final Logger log = LoggerFactory.getLogger(CafSecurityAuthenticationPlanExecutionFilter.class);
    private final Map<CAFSecurityAuthenticationFlow, CafSecurityAuthenticationFailurePlan> failurePlanMap;
    private final Map<CAFSecurityAuthenticationFlow, CafSecurityAuthenticationSuccessPlan> successPlanMap;

    public CafSecurityAuthenticationPlanExecutionFilter(List<CafSecurityAuthenticationFailurePlan> failurePlanList,
                                                        List<CafSecurityAuthenticationSuccessPlan> successPlanList) {
        // Plans are keyed by their support() flow; Collectors.toMap throws IllegalStateException
        // when two plans report the same flow, so duplicates make construction fail.
        this.failurePlanMap = failurePlanList.stream().collect(Collectors.toMap(CafSecurityAuthenticationFailurePlan::support, failurePlan -> failurePlan));
        this.successPlanMap = successPlanList.stream().collect(Collectors.toMap(CafSecurityAuthenticationSuccessPlan::support, successPlan -> successPlan));
    }

    @Override
    protected void doFilterInternal(@NonNull HttpServletRequest request,
                                    @NonNull HttpServletResponse response,
                                    @NonNull FilterChain filterChain) throws ServletException, IOException {
        CAFSecurityAuthenticationFlow flow = (CAFSecurityAuthenticationFlow) request.getAttribute(CAF_SECURITY_CURRENT_AUTHENTICATION_FLOW);
        CafSecurityAuthenticationException exception = (CafSecurityAuthenticationException) request.getAttribute(CAF_SECURITY_AUTHENTICATION_FAILED_EXCEPTION);
        // Both attributes are cleared before dispatch, so any later pass of this filter over the
        // same request sees neither value and simply continues the chain.
        request.removeAttribute(CAF_SECURITY_CURRENT_AUTHENTICATION_FLOW);
        request.removeAttribute(CAF_SECURITY_AUTHENTICATION_FAILED_EXCEPTION);
        // The exception outranks the flow. If the flow is null here, the map lookup finds no plan
        // and the chain continues.
        if (exception != null) {
            executeAuthenticationFailurePlan(flow, request, response, filterChain, exception);
        } else if (flow != null) {
            // The extract filter puts an authenticated result into SecurityContextHolder and
            // clears the context on failure, so this check reflects the outcome of its
            // authenticate call.
            if (isAuthenticated()) {
                executeAuthenticationSuccessPlan(flow, request, response, filterChain);
            } else {
                // A flow was recorded but the context holds no authenticated result, so a generic
                // exception is created for the failure plan to act on.
                executeAuthenticationFailurePlan(flow, request, response, filterChain, new CafSecurityAuthenticationException("Authentication failed"));
            }
        } else {
            // No flow means the extract filter made no authentication attempt for this request, so
            // no plan applies.
            filterChain.doFilter(request, response);
        }
    }

    private void executeAuthenticationSuccessPlan(CAFSecurityAuthenticationFlow flow, HttpServletRequest request,
                                                  HttpServletResponse response, FilterChain filterChain) throws IOException, ServletException {
        log.debug("Caf Security will execute authentication success plan.");
        CafSecurityAuthenticationSuccessPlan successPlan = successPlanMap.get(flow);
        // A flow without a success plan counts as plain success, and the request continues
        // unchanged.
        if (successPlan != null) {
            successPlan.execute(request, response, filterChain);
        } else {
            filterChain.doFilter(request, response);
        }
    }

    private void executeAuthenticationFailurePlan(CAFSecurityAuthenticationFlow flow, HttpServletRequest request,
                                                  HttpServletResponse response, FilterChain filterChain, CafSecurityAuthenticationException exception) throws IOException, ServletException {
        // Only the message is logged. The plan receives the full exception and decides the
        // response, including whether the chain continues.
        log.warn("Caf Security will execute authentication failure plan, cause: " + exception.getMessage());
        CafSecurityAuthenticationFailurePlan failurePlan = failurePlanMap.get(flow);
        if (failurePlan != null) {
            failurePlan.execute(request, response, filterChain, exception);
        } else {
            filterChain.doFilter(request, response);
        }
    }

    private boolean isAuthenticated() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        return authentication != null && authentication.isAuthenticated();
    }
}
