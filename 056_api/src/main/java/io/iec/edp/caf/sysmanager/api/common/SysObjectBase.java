package io.iec.edp.caf.sysmanager.api.common;

/**
 * Untyped system object returned by the role-operation links.
 */
public class SysObjectBase {
}
