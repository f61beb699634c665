package io.iec.edp.caf.sysmanager.api.data.role;

/**
 * One page of roles found by a filter.
 */
public class RolePageData {
}
