package io.iec.edp.caf.sysmanager.api.data.user;

/**
 * One page of users found by a filter.
 */
public class UserPageData {
}
