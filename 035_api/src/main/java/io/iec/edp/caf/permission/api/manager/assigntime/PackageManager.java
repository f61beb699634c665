/*
 * Maps an owner type and id to a pkgId: record the pair, look it up, or both in one call;
 * getAndAddPkgId takes the id before the type.
 */
package io.iec.edp.caf.permission.api.manager.assigntime;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;

public interface PackageManager {


    /**
     * 添加授权者Id和pkgId对应数据
     * @param ownerType
     * @param ownerId
     * @param pkgId
     */
    void add(DataOwnerTypeDef ownerType, String ownerId, String pkgId);

    String getPkgId(DataOwnerTypeDef ownerType, String userId);

    String getAndAddPkgId(String ownerId, DataOwnerTypeDef ownerType);
}
