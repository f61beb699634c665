/*
 * Runs an ordered set of post-authentication filters, but only for requests whose security context
 * already holds an authenticated principal, then hands control back to the servlet filter chain.
 * The filters are sorted once by order in the constructor. On each request the outer filter either
 * goes straight to the parent chain or builds a fresh virtual chain. That chain walks the list by
 * position, skips filters that opt out, and calls the parent chain once the list is exhausted.
 */
package io.iec.edp.caf.security.core.spring.filter;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 处理认证后的拦截器。 校验用户是否已经认证，若已认证，才执行拦截器
 */
public class CafSecurityPostAuthenticationProcessorFilter extends CafSecurityBasicFilter {

    private final List<CafSecurityPostAuthenticationFilter> filters;

    public CafSecurityPostAuthenticationProcessorFilter(List<String> whiteList, List<CafSecurityPostAuthenticationFilter> filters) {
        super(whiteList);
        // Sorts the caller's list in place by ascending getOrder, so the list must be mutable;
        // List.sort is stable, so filters with equal orders keep their given sequence.
        filters.sort(Comparator.comparingInt(CafSecurityPostAuthenticationFilter::getOrder));
        this.filters = filters;
    }

    @Override
    protected void doFilterInternal(@NonNull HttpServletRequest request, @NonNull HttpServletResponse response, @NonNull FilterChain filterChain) throws ServletException, IOException {
        // 存在后置认证过滤器, 并且已经认证, 才构建执行后置认证过滤器
        if (!isEmptyFilters(filters) && isAlreadyAuthenticated()) {
            if (logger.isDebugEnabled()) {
                logger.debug("Caf Security CafSecurityPostAuthenticationFilter begin, filters size is " + filters.toString());
            }
            // A new virtual chain per request keeps the position counter private to that request;
            // the return stops the parent chain from running twice, because the virtual chain
            // calls it at the end.
            new CafSecurityVirtualFilterChain(filterChain, filters).doFilter(request, response);
            return;
        }
        filterChain.doFilter(request, response);
    }

    private boolean isEmptyFilters(List<CafSecurityPostAuthenticationFilter> filters) {
        return filters == null || filters.isEmpty();
    }

    private boolean isAlreadyAuthenticated() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // A token can be present without being marked authenticated, and in that case the post
        // filters are skipped.
        return authentication != null && authentication.isAuthenticated();
    }

    private static class CafSecurityVirtualFilterChain implements FilterChain {

        private static final Logger log = LoggerFactory.getLogger(CafSecurityVirtualFilterChain.class);
        private final FilterChain parentChain;
        private final List<CafSecurityPostAuthenticationFilter> filters;
        private final int size;
        /**
         * Index of the next filter to consider; it only grows, so one instance serves a single
         * pass over the list.
         */
        private int currentPosition = 0;

        private CafSecurityVirtualFilterChain(FilterChain parentChain, List<CafSecurityPostAuthenticationFilter> filters) {
            this.parentChain = parentChain;
            this.filters = filters;
            size = filters.size();
        }

        @Override
        public void doFilter(ServletRequest request,
                             ServletResponse response) throws IOException, ServletException {
            if (currentPosition != size) {
                final HttpServletRequest req = (HttpServletRequest) request;
                final HttpServletResponse resp = (HttpServletResponse) response;
                CafSecurityPostAuthenticationFilter nextFilter;
                boolean shouldNotFilter;
                // Steps past filters whose shouldNotFilter is true. For example, with three
                // filters where the first two opt out, the position goes 1, 2, 3, and the loop
                // stops on the third filter at size.
                do {
                    currentPosition++;
                    nextFilter = this.filters.get(currentPosition - 1);
                    shouldNotFilter = nextFilter.shouldNotFilter(req);
                } while (currentPosition < size && shouldNotFilter);
                // An accepting filter receives this chain, and its call to doFilter resumes the
                // walk at the next position.
                if (!shouldNotFilter) {
                    if (log.isDebugEnabled()) {
                        log.debug(String.format("Execute post authentication filter: [%s]", nextFilter.getClass().getCanonicalName()));
                    }
                    nextFilter.doFilter(req, resp, this);
                    return;
                }

                // Reached when every remaining filter opted out, which means the walk ended at the
                // end of the list.
                if (currentPosition == size) {
                    log.debug("Caf Security CafSecurityPostAuthenticationFilter end.");
                    parentChain.doFilter(req, resp);
                }
                return;
            }

            // Reached when the last filter calls back, so the request continues in the parent
            // chain.
            log.debug("Caf Security CafSecurityPostAuthenticationFilter end.");
            parentChain.doFilter(request, response);
        }
    }
}
