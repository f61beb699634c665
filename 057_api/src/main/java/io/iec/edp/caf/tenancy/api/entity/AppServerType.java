/*
 * Lists two application server kinds; declaration order fixes each constant's ordinal.
 */
package io.iec.edp.caf.tenancy.api.entity;

public enum AppServerType {
    /// 专属:公有云应用用
    Dedicated,

    /// 共享:公有云
    Shared
}
