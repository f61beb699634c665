/*
 * Answers a failed CAF authentication for one authentication flow. The execute default method
 * chooses JSON or HTML from the request's Accept header and hands the request, response, filter
 * chain and failure to renderAsHtml or renderAsJson, which implementations supply. When neither
 * format is chosen, no renderer runs and the client gets a 406 error instead.
 */
package io.iec.edp.caf.security.core.spring;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;

import static java.util.Arrays.asList;
import static java.util.Collections.unmodifiableList;
import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;
import static org.springframework.http.MediaType.TEXT_HTML_VALUE;

public interface CafSecurityAuthenticationFailurePlan {
    /**
     * Identifies the authentication flow whose failures this plan renders.
     */
    CAFSecurityAuthenticationFlow support();

    default void execute(HttpServletRequest request, HttpServletResponse response,
                         FilterChain filterChain, CafSecurityAuthenticationException exception) throws IOException, ServletException {
        // The candidates are JSON first, then HTML. The switch compares the chosen string to the
        // same two constants, so a renderer runs only when the result equals one of them exactly.
        String accepts = MimeParserUtils.bestMatch(unmodifiableList(asList(APPLICATION_JSON_VALUE, TEXT_HTML_VALUE)), request.getHeader("Accept"));
        switch (accepts) {
            case TEXT_HTML_VALUE: {
                renderAsHtml(request, response, filterChain, exception);
                break;
            }
            case APPLICATION_JSON_VALUE: {
                renderAsJson(request, response, filterChain, exception);
                break;
            }
            default: {
                // Any other outcome sends 406 Not Acceptable with its standard reason phrase and
                // skips both renderers.
                response.sendError(HttpStatus.NOT_ACCEPTABLE.value(), HttpStatus.NOT_ACCEPTABLE.getReasonPhrase());
                break;
            }
        }
    }

    void renderAsHtml(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain, CafSecurityAuthenticationException exception) throws IOException, ServletException;

    void renderAsJson(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain, CafSecurityAuthenticationException exception) throws IOException, ServletException;
}
