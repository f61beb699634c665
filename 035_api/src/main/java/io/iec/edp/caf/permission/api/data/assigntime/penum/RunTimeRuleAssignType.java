/*
 * Gives the two runtime rule assignment kinds, Row and Rule, fixed integer codes.
 */
package io.iec.edp.caf.permission.api.data.assigntime.penum;

public enum RunTimeRuleAssignType {
    Row(0),
    Rule(1)
    ;
    private Integer num;

    private RunTimeRuleAssignType(Integer num) {
        this.num = num;
    }

    /**
     * Unboxes the stored Integer, so callers get a primitive int.
     */
    public int getNum() {
        return num;
    }
}
