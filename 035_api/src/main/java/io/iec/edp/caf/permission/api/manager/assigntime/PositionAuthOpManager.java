package io.iec.edp.caf.permission.api.manager.assigntime;

import io.iec.edp.caf.permission.api.data.assigntime.PositionAuthOp;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpMap;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;

import java.util.List;

/**
 * 功能岗位授权、岗位功能操作项
 *
 */
public interface PositionAuthOpManager {

    /**
     * 添加岗位功能的授权操作
     * @param list 岗位功能的授权操作列表
     */
    void add(List<PositionAuthOp> list);


    /**
     * 移除岗位下的功能授权操作
     * @param posId 岗位功能Id
     */
    void remove(String posId);

    /**
     * 获取岗位功能的授权操作
     * @param posId 岗位功能Id
     * @return 岗位功能的授权操作列表
     */
    List<PositionAuthOp> getByPosId(String posId);
    /**
     * Overload that also filters the position's operations by funcId.
     */
    List<PositionAuthOp> getByPosId(String posId, String funcId);

    /**
     * 验证是否存在该岗位功能的授权操作
     * @param posId 岗位功能Id
     * @param dataId 实例Id
     * @param authOpId 授权操作Id
     * @return
     */
    Boolean isExist(String posId, String dataId, String authOpId);

    /**
     * These two methods work per owner type and owner id instead of per posId.
     */
    void saveOwnerAuth(DataOwnerTypeDef ownerType, String ownerId);
    List<AuthOpMap> getOwnerAuthOp(DataOwnerTypeDef ownerType, String ownerId);

}
