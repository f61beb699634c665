/*
 * Serializable snapshot of an HTTP request for the authentication path. The constructor captures
 * the session id, client and local addresses and ports, context path, parameters, headers, parsed
 * user agent and accepted locales, so later code reads them without the live request. Header
 * lookups ignore case because names are stored lower-cased. Browser and OS details all come from
 * the user agent, which is parsed once at construction.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import eu.bitwalker.useragentutils.UserAgent;
import eu.bitwalker.useragentutils.Version;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;

public class CafSecurityRequestWrapper implements Serializable {
    private CafSecuritySessionWrapper session;
    private String remoteAddr;
    private Integer remotePort;
    private String localAddr;
    private Integer localPort;
    private String contextPath;
    private Map<String, String[]> parameters;
    private Map<String, String> headers;
    private UserAgent userAgent;
    private List<String> locales;

    public CafSecurityRequestWrapper(HttpServletRequest request) {
        // The no-argument getSession creates a session when none exists, so building this wrapper
        // always leaves the request with a session.
        this.session = new CafSecuritySessionWrapper(request.getSession().getId());
        this.remoteAddr = this.getRealRemoteAddr(request);
        this.remotePort = request.getRemotePort();
        this.localAddr = request.getLocalAddr();
        this.localPort = request.getLocalPort();
        this.contextPath = request.getContextPath();
        // getParameter exposes only the first value per name from this map.
        this.parameters = request.getParameterMap();
        this.headers = this.getHeaders(request);
        // The key is lower-cased to match how getHeaders stores names. An absent User-Agent header
        // hands null to the parser.
        this.userAgent = UserAgent.parseUserAgentString(this.headers.get("User-Agent".toLowerCase()));
        this.locales = this.getHeaderLanguage(request.getLocales());
    }

    // A forwarded-for header counts only when a trusted proxy sent it: the container applies it to
    // getRemoteAddr (server.forward-headers-strategy), so a client cannot choose its own address.
    private String getRealRemoteAddr(HttpServletRequest request) {
        return request.getRemoteAddr();
    }

    private Map<String, String> getHeaders(HttpServletRequest request) {
        Map<String, String> headers = new HashMap();

        String current;
        // The loop body sits in the update clause: each pass reads the next name, then stores that
        // name's value under its lower-cased form. getHeader gives only the first value of a
        // repeated header, and names differing only in case collapse to one entry, with the last
        // one winning.
        for(Enumeration headerNames = request.getHeaderNames(); headerNames.hasMoreElements(); headers.put(current.toLowerCase(), request.getHeader(current))) {
            current = (String)headerNames.nextElement();
        }

        // Returned unmodifiable, so nothing can change the snapshot after construction.
        return Collections.unmodifiableMap(headers);
    }

    private List<String> getHeaderLanguage(Enumeration<Locale> locales) {
        List<String> tempList = new ArrayList();

        while(locales.hasMoreElements()) {
            // Tags keep the container's preference order. For example, Accept-Language
            // "zh-CN,en;q=0.8" gives ["zh-CN", "en"].
            tempList.add(locales.nextElement().toLanguageTag());
        }

        return tempList;
    }

    public String getParameter(String name) {
        String[] values = this.parameters.get(name);
        // Returns the first value only. A missing name and an empty value array both give null.
        return values != null && values.length != 0 ? values[0] : null;
    }

    public String getHeader(String name) {
        String value = this.headers.get(name.toLowerCase());
        // Lookup ignores case, so "Accept" and "accept" find the same entry. An empty value is
        // reported as null, the same as an absent header.
        return StringUtils.isEmpty(value) ? null : value;
    }

    public String getBrowserType() {
        return this.userAgent.getBrowser().getBrowserType().toString();
    }

    public String getBrowserVersion() {
        Version version = this.userAgent.getBrowserVersion();
        // Guarded because the parsed agent may carry no version.
        return version != null ? version.getVersion() : null;
    }

    public String getBrowserName() {
        return this.userAgent.getBrowser().getName();
    }

    public String getOsName() {
        return this.userAgent.getOperatingSystem().getName();
    }

    public String getDeviceType() {
        return this.userAgent.getOperatingSystem().getDeviceType().getName();
    }

    public CafSecurityRequestWrapper.CafSecuritySessionWrapper getSession() {
        return this.session;
    }

    public String getRemoteAddr() {
        return this.remoteAddr;
    }

    public Integer getRemotePort() {
        return this.remotePort;
    }

    public String getLocalAddr() {
        return this.localAddr;
    }

    public Integer getLocalPort() {
        return this.localPort;
    }

    public String getContextPath() {
        return this.contextPath;
    }

    public List<String> getLocales() {
        return this.locales;
    }

    /**
     * Holds only the session id captured at construction, not the HttpSession itself.
     */
    public static class CafSecuritySessionWrapper implements Serializable {
        private String id;

        public CafSecuritySessionWrapper(String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }
    }
}
