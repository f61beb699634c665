package io.iec.edp.caf.sysmanager.api.data.user;

/**
 * System user.
 */
public class User {
}
