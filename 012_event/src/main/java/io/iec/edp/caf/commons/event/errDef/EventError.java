/*
 * Defines event error kinds, each holding a fixed numeric code that toString reports in place of
 * the constant's name.
 */
package io.iec.edp.caf.commons.event.errDef;

public enum  EventError {
    /**
     * Manager errors use codes 1001 to 1005 and listener errors use 1006 to 1010.
     */
    ManagerUnIdentify(1001),
    ManagerClassInvalid(1002),
    ManagerClassNotFound(1003),
    ManagerClassNotImplInterface(1004),
    ManagerConfigNotExist(1005),

    ListenerUnIdentify(1006),
    ListenerClassInvalid(1007),
    ListenerClassNotFound(1008),
    ListenerClassNotImplInterface(1009),
    ListenerConfigNotExist(1010),

    InstantiationOfImplementationclassFailed(1011);



    private int i;

    EventError(int i)
    {
        this.i = i;
    }

    // Returns the numeric error code as text
    public  String toString(){
        return i+"";
    }

}
