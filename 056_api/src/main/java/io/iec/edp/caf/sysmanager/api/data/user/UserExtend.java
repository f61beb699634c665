package io.iec.edp.caf.sysmanager.api.data.user;

/**
 * Extended information of a user.
 */
public class UserExtend {
}
