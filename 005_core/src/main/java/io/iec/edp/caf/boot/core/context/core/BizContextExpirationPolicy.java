/*
 * Offers a cleanup method that takes a session id and has no behavior of its own.
 */
package io.iec.edp.caf.boot.core.context.core;

public class BizContextExpirationPolicy {

    public void cleanExpiredBizContexts(String sessionId) {

    }
}
