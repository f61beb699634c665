package io.iec.edp.caf.sys.security.api.manager;

import io.iec.edp.caf.sys.security.api.data.SecLevelObjSet;

public interface SecLevelObjSetManager {

    /**
     * 根据构件获取该构件所拥有的安全级别对象集
     *
     * @param beId
     * @return
     */
    SecLevelObjSet getByBEId(String beId);

    /**
     * 根据部件获取用户所拥有的安全级别对象集
     *
     * @param su
     * @return
     */
    SecLevelObjSet getBySU(String su);

    /**
     * 根据构件构件判断是否启用安全系统
     *
     * @param beId
     * @return
     */
    Boolean getIsEnableByBE(String beId);

    /**
     * 根据部件判断是否启用安全系统
     *
     * @param su
     * @return
     */
    Boolean getIsEnableBySU(String su);
}
