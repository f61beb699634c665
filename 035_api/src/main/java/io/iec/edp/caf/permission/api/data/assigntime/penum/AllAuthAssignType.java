/*
 * Maps each all-authority assignment mode to a fixed integer code; the codes are 0, 1 and 3, so no
 * constant has code 2.
 */
package io.iec.edp.caf.permission.api.data.assigntime.penum;

public enum AllAuthAssignType {
    BaseGlobalAuth(0),
    NoControlAuth(1),
    OnlyGlobalAuth(3)
    ;
    private Integer num;

    private AllAuthAssignType(Integer num){
        this.num = num;
    }

    public Integer getNum(){
        return num;
    }
}
