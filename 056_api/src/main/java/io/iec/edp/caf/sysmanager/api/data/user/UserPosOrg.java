package io.iec.edp.caf.sysmanager.api.data.user;

/**
 * Link of a user to a position in an organization.
 */
public class UserPosOrg {
}
