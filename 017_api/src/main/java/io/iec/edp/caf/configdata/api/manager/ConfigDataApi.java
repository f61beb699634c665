package io.iec.edp.caf.configdata.api.manager;

import io.iec.edp.caf.configdata.api.entities.ConfigDataRow;

import java.util.List;

/**
 * 配置数据文件API接口
 */
public interface ConfigDataApi {
	/**
	 * 生成配置数据文件内容
	 * @param rows 配置数据记录
	 * @return 生成的配置数据文件内容
	 */
	String generatorConfigDataContent(List<ConfigDataRow> rows);
}
