/*
 * Holds the error codes of the distributed lock service as string constants, one per failure case,
 * numbered 1001 to 1010 under a shared prefix.
 */
package io.iec.edp.caf.lockservice.api;

/**
 * The class declares no methods or constructors; callers read the constants statically.
 */
public class DLErrorDefinition {
    public static final String AddLock_IsAcquired_Error = "Gsp_Svc_DistributedLock_1001";
    public static final String AddLock_IsSession_Error = "Gsp_Svc_DistributedLock_1002";
    public static final String AddLock_GetLock_Error = "Gsp_Svc_DistributedLock_1003";
    public static final String RemLock_BathLock_Error = "Gsp_Svc_DistributedLock_1004";
    public static final String LockDAC_RemLock_Error = "Gsp_Svc_DistributedLock_1005";
    public static final String DistributedLock_StartAutoTime_Error = "Gsp_Svc_DistributedLock_1006";
    public static final String RemLock_SMCD_Error = "Gsp_Svc_DistributedLock_1007";
    public static final String RemLock_Lockid_Error = "Gsp_Svc_DistributedLock_1008";
    public static final String RemLock_Sessionid_Error = "Gsp_Svc_DistributedLock_1009";
    public static final String AddBatchLock_ShareNotSupport_Error = "Gsp_Svc_DistributedLock_1010";
}
