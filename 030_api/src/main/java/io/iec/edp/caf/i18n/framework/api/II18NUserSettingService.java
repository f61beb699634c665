/*
 * Contract for loading and saving a user's i18n settings keyed by user id.
 */
package io.iec.edp.caf.i18n.framework.api;

public interface II18NUserSettingService {
    EcpUserI18NSetting get(String userId);

    void save(String userId, EcpUserI18NSetting ecpUserI18NSetting);
}
