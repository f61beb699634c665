package io.iec.edp.caf.permission.api.manager.designtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuExtend;

import java.util.List;

/**
 * 特殊启用权限
 *
 */
public interface AuExtendManager {
    /**
     * 根据类型获取
     *
     * @param type
     * @return
     */
    List<AuExtend> getByType(String type);

    /**
     * 根据类型和业务实体ID获取
     *
     * @param type
     * @param authfield
     * @param authFieldId
     * @return
     */
    List<AuExtend> getByTypeAndAuthfield(String type, String authfield, String authFieldId);

}
