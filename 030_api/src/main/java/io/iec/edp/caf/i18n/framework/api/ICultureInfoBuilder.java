/*
 * Contract for building a CultureInfo from a language and a user's settings.
 */
package io.iec.edp.caf.i18n.framework.api;

public interface ICultureInfoBuilder {
    CultureInfo build(String language, EcpUserI18NSetting userI18NSetting);
}
