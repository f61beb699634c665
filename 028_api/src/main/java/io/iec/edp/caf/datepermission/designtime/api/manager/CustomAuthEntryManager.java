package io.iec.edp.caf.datepermission.designtime.api.manager;

import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuthEntry;
import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuthEntryMap;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.List;

/**
 * @program: AuthEntry管理器
 */
@GspServiceBundle(applicationName = "designtime", serviceUnitName = "Sys", serviceName = "customAuthEntry")
public interface CustomAuthEntryManager {
    /**
     * 获取所有 AuthEntry的所有信息
     *
     * @return
     */
    List<CustomAuthEntry> getAll();

    /**
     * 获取所有 AuthEntry与AuObj, AuOp之间的Map
     *
     * @return
     */
    List<CustomAuthEntryMap> getAllMap();

    /**
     * 根据originAuObjId获取Entry实体
     *
     * @param authFieldId
     * @param originAuObjId
     * @return
     */
    List<CustomAuthEntry> getByOriginAuObj(@RpcParam(paramName = "authFieldId") String authFieldId, @RpcParam(paramName = "originAuObjId") String originAuObjId);

    /**
     * 根据AuObjID获取Entry实体
     *
     * @param authFieldId
     * @param auObjId
     * @return
     */
    List<CustomAuthEntry> getByAuObj(@RpcParam(paramName = "authFieldId") String authFieldId, @RpcParam(paramName = "auObjId") String auObjId);

    /**
     * 根据originAuObjId与originAuthOpId查询Entry实体
     *
     * @param authFieldId
     * @param originAuthObjId
     * @param originAuthOpId
     * @return
     */
    CustomAuthEntry getByOriginOp(@RpcParam(paramName = "authFieldId") String authFieldId, @RpcParam(paramName = "originAuthObjId") String originAuthObjId, @RpcParam(paramName = "originAuthOpId") String originAuthOpId);

    /**
     * 清缓存
     */
    void removeCache();
}
