package io.iec.edp.caf.sysmanager.api.data.role;

/**
 * The enum Roler state.
 *
 */
public enum RoleState {
    /**
     * Using roler state.
     */
    Using(0),
    /**
     * Stop roler state.
     */
    Stop(1);

    /**
     * Gets num.
     *
     * @return the num
     */
    private Integer getNum() {
        return num;
    }

    /**
     * Using is 0 and Stop is 1. The getter is private, so num is only read inside this enum.
     */
    private final Integer num;

    RoleState(Integer num) {
        this.num = num;
    }
}
