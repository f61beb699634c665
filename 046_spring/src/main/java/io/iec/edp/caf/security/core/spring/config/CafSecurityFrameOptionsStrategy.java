/*
 * Lists the frame-options choices: deny, same origin, or disabled.
 */
package io.iec.edp.caf.security.core.spring.config;

/**
 *
 * ClassName: CafSecurityFrameOptionsStrategy
 */
public enum CafSecurityFrameOptionsStrategy {
    DENY,
    SAME_ORIGIN,
    DISABLE
}
