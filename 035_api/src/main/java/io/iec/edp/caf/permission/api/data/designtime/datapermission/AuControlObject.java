/*
 * Lists who authority control applies to, namely none, general positions or users, each with an
 * integer code.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

public enum AuControlObject {
    /**
     * 不控制
     */
    None (0),
    /**
     * 通用岗位
     */
    Position (1),
    /**
     * 用户
     */
    User (2);



    private Integer intValue;

    private AuControlObject(Integer value) {
        intValue = value;
    }

    /**
     * Named getValue here, while the other code enums in this package use getNum.
     */
    public Integer getValue(){
        return intValue;
    }

}
