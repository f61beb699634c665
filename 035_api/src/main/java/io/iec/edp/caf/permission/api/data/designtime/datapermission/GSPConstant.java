/*
 * Holds fixed string values: a "*" flag and two identifier strings exposed through static getters.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

public class GSPConstant {
    public static final String AllAuthFlag = "*";

    private static String global = "GlobalId";

    public static String getGlobalId() {
        return global;
    }

    private static String auDataControl = "AuDataControl";

    public static String getAuDataControl() {
        return auDataControl;
    }

}
