package io.iec.edp.caf.configdata.api.manager;

import io.iec.edp.caf.configdata.api.entities.ConfigDataFile;

import java.util.List;

/**
 * 获取配置数据文件的API
 */
public interface ConfigDataLocalService {
	/**
	 * 获取配置数据文件
	 * @param targetSU 目标构件ID
	 * @return 返回该构件下的配置数据文件
	 */
	List<ConfigDataFile> listConfigDataFiles(String targetSU);
}
