/*
 * Extends CafSession with the network data of a web request: principal, remote and local address
 * and port, origin, and context path. The constructor first hands the identity fields to
 * CafSession, passing principalId as the user code. It then rejects null address fields and stores
 * everything in final fields, so the values are fixed after construction.
 */
package io.iec.edp.caf.core.session;

import java.time.ZonedDateTime;

import lombok.NonNull;

public abstract class WebSession extends CafSession {
    @NonNull
    private final String principalId;
    @NonNull
    private final String remoteAddress;
    @NonNull
    private final int remotePort;
    @NonNull
    private final String origin;
    @NonNull
    private final String localAddress;
    @NonNull
    private final int localPort;
    @NonNull
    private final String contextPath;

    protected WebSession(String sessionId, ZonedDateTime creationTime, Integer tenantId, String userId, @NonNull String principalId, String userName,
                         @NonNull String remoteAddress, @NonNull int remotePort, String origin, @NonNull String localAddress, @NonNull int localPort,
                         @NonNull String contextPath, String language, SessionType sessionType) {
        // The super call runs before the null checks, so a null principalId reaches CafSession
        // before the exception is thrown here.
        super(sessionId, creationTime, tenantId, userId, principalId, userName, language, sessionType);
        if (principalId == null) {
            throw new NullPointerException("principalId is marked non-null but is null");
        } else if (remoteAddress == null) {
            throw new NullPointerException("remoteAddress is marked non-null but is null");
        } else if (localAddress == null) {
            throw new NullPointerException("localAddress is marked non-null but is null");
        } else if (contextPath == null) {
            throw new NullPointerException("contextPath is marked non-null but is null");
        } else {
            this.principalId = principalId;
            this.remoteAddress = remoteAddress;
            // Ports are primitive ints, so no null check applies and any value, including zero or
            // negatives, is stored.
            this.remotePort = remotePort;
            // A null or empty origin is stored as "localhost", and any non-empty value is kept
            // unchanged; for example, "" becomes "localhost".
            this.origin = origin != null && origin.length() != 0 ? origin : "localhost";
            this.localAddress = localAddress;
            this.localPort = localPort;
            this.contextPath = contextPath;
        }
    }

    @NonNull
    public String getPrincipalId() {
        return this.principalId;
    }

    @NonNull
    public String getRemoteAddress() {
        return this.remoteAddress;
    }

    @NonNull
    public int getRemotePort() {
        return this.remotePort;
    }

    @NonNull
    public String getOrigin() {
        return this.origin;
    }

    @NonNull
    public String getLocalAddress() {
        return this.localAddress;
    }

    @NonNull
    public int getLocalPort() {
        return this.localPort;
    }

    @NonNull
    public String getContextPath() {
        return this.contextPath;
    }
}
