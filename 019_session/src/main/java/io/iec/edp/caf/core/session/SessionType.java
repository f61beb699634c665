package io.iec.edp.caf.core.session;

/**
 * Kind of a CAF session: a browser sign-in, a mobile sign-in, or a backend (non-HTTP) session.
 */
public enum SessionType {
    web,
    mobile,
    backend
}
