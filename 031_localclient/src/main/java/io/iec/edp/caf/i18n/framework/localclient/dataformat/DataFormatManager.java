/*
 * Exposes data-format create, update, delete and lookup by handing each call to a shared
 * DataFormatManagerImpl after dropping null or empty arguments. Read methods that take no language
 * code use "zh-CN". Those that take one return null when it is empty, without calling through. The
 * label list is built from the same cached "zh-CN" list.
 */
package io.iec.edp.caf.i18n.framework.localclient.dataformat;

import io.iec.edp.caf.i18n.framework.api.dataformat.DataFormatLabel;
import io.iec.edp.caf.i18n.framework.api.dataformat.ECPDataFormat;
import io.iec.edp.caf.i18n.framework.api.dataformat.IDataFormatManager;
import io.iec.edp.caf.i18n.framework.localclient.dac.DataFormatRepository;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 格式管理器
 */
public class DataFormatManager implements IDataFormatManager {

	/**
	 * Comes from getInstance, so every manager in the process shares this one implementation and
	 * its cache, whatever repository each was built with.
	 */
	private DataFormatManagerImpl dataFormatManagerImpl;

	public DataFormatManager(DataFormatRepository repository) {
		dataFormatManagerImpl = DataFormatManagerImpl.getInstance(repository);
	}

	public void add(ECPDataFormat dataFormat) {
		if (dataFormat != null) {
			dataFormatManagerImpl.add(dataFormat);
		}
	}

	public void save(ECPDataFormat dataFormat) {
		if (dataFormat != null) {
			dataFormatManagerImpl.save(dataFormat);
		}
	}

	public void delete(String dataFormatID) {
		if (StringUtils.isNotEmpty(dataFormatID)) {
			dataFormatManagerImpl.delete(dataFormatID);
		}
	}

	public ECPDataFormat get(String dataFormatID) {
		if (StringUtils.isNotEmpty(dataFormatID)) {
			// The single-argument lookup is fixed to "zh-CN"; use the two-argument overload for
			// another language.
			return dataFormatManagerImpl.get(dataFormatID, "zh-CN");
		}
		return null;
	}

	public ECPDataFormat get(String dataFormatID, String langCode) {
		if (StringUtils.isNotEmpty(dataFormatID)) {
			// A blank langCode is passed through here, and the implementation then substitutes its
			// own fixed key.
			return dataFormatManagerImpl.get(dataFormatID, langCode);
		}
		return null;
	}

	public List<ECPDataFormat> getAllDataFormats() {
		return dataFormatManagerImpl.getAllDataFormats("zh-CN");
	}

	public List<ECPDataFormat> getAllDataFormats(String langCode) {
		if (StringUtils.isNotEmpty(langCode)) {
			return dataFormatManagerImpl.getAllDataFormats(langCode);
		}
		return null;
	}

	/**
	 * Always returns a list, empty when there are no formats, holding the id, code and name of
	 * each "zh-CN" format in cache order.
	 */
	public List<DataFormatLabel> getDataForamtLabels() {
		List<DataFormatLabel> labels = new ArrayList<>();
		List<ECPDataFormat> dataFormats = getAllDataFormats();
		if (dataFormats != null) {
			for (ECPDataFormat dataFormat : dataFormats) {
				labels.add(new DataFormatLabel(dataFormat.getId(), dataFormat.getCode(), dataFormat.getName()));
			}
		}
		return labels;
	}

	public List<ECPDataFormat> getAllDataFormatsWithMultilingual() {
		return dataFormatManagerImpl.getAllDataFormatsWithMultilingual("zh-CN");
	}

	/**
	 * Goes to the data access layer on every call; unlike getAllDataFormats, this result is never
	 * cached.
	 */
	public List<ECPDataFormat> getAllDataFormatsWithMultilingual(String langCode) {
		if (StringUtils.isNotEmpty(langCode)) {
			return dataFormatManagerImpl.getAllDataFormatsWithMultilingual(langCode);
		}
		return null;
	}
}
