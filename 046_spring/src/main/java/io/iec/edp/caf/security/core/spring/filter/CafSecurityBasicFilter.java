/*
 * Skips requests whose path matches an Ant-style whitelist. shouldNotFilter strips the servlet
 * context path from the request URI and tests the rest against each pattern. Subclasses reuse the
 * path helper and the shared matcher for their own pattern checks. For example, URI
 * "/app/open/ping" under context "/app" is tested as "/open/ping".
 */
package io.iec.edp.caf.security.core.spring.filter;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.AntPathMatcher;
import org.springframework.web.filter.OncePerRequestFilter;

public abstract class CafSecurityBasicFilter extends OncePerRequestFilter {
    private final List<String> whiteList;
    protected final AntPathMatcher matcher = new AntPathMatcher();

    public CafSecurityBasicFilter(List<String> whiteList) {
        this.whiteList = whiteList;
    }


    @Override
    protected boolean shouldNotFilter(HttpServletRequest request) {
        String path = getRelativeRequestPath(request);
        return isInWhiteList(path);
    }

    protected String getRelativeRequestPath(HttpServletRequest request) {
        String path = request.getRequestURI();
        String contextPath = request.getContextPath();
        if (contextPath != null && contextPath.length() > 0) {
            return path.substring(contextPath.length());
        }
        return path;
    }

    private boolean isInWhiteList(String path) {
        return whiteList.stream()
                .anyMatch(whiteItem -> matcher.match(whiteItem, path));
    }
}
