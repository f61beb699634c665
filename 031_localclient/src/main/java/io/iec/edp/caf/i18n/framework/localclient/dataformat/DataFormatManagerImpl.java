/*
 * Caches data formats per language code in front of a DataFormatDAC, loading a language's list
 * from the DAC the first time it is asked for. Writes go to the DAC first and then update the
 * cached list of the format's own language. A delete removes the id from every cached language.
 * Only one instance is ever created, so all callers share the cache.
 */
package io.iec.edp.caf.i18n.framework.localclient.dataformat;

import io.iec.edp.caf.i18n.framework.api.dataformat.ECPDataFormat;
import io.iec.edp.caf.i18n.framework.localclient.dac.DataFormatDAC;
import io.iec.edp.caf.i18n.framework.localclient.dac.DataFormatRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 格式管理器实现类
 */
class DataFormatManagerImpl {
	/**
	 * Keyed by a constant, so it never holds more than one entry.
	 */
	private static HashMap<String, DataFormatManagerImpl> instances = new HashMap<String, DataFormatManagerImpl>();
	/**
	 * Maps a language code to the list of formats loaded for it; add, save and delete change these
	 * lists in place.
	 */
	private HashMap<String, List<ECPDataFormat>> dataFormats = new HashMap<String, List<ECPDataFormat>>();
	private DataFormatDAC dac;

	private DataFormatManagerImpl(DataFormatRepository repository) {
		this.dac = new DataFormatDAC(repository);
	}

	/**
	 * The repository matters only on the first call; later calls return the existing instance and
	 * ignore it.
	 */
	static DataFormatManagerImpl getInstance(DataFormatRepository repository) {
		String key = "10000inspur";
		if (instances.containsKey(key)) {
			return instances.get(key);
		} else {
			DataFormatManagerImpl temp = new DataFormatManagerImpl(repository);
			instances.put(key, temp);
			return temp;
		}
	}

	public void add(ECPDataFormat dataFormat) {
		if (dataFormat != null) {
			this.dac.add(dataFormat);
			this.internalAddToCache(dataFormat);
		}
	}

	public void save(ECPDataFormat dataFormat) {
		if (dataFormat != null) {
			this.dac.save(dataFormat);
			this.internalAddToCache(dataFormat);
		}
	}

	public void delete(String dataFormatID) {
		if (StringUtils.isNotEmpty(dataFormatID)) {
			this.dac.delete(dataFormatID);
			this.deleteFromCache(dataFormatID);
		}
	}

	public ECPDataFormat get(String dataFormatID, String langCode) {
		ECPDataFormat temp = null;
		if (StringUtils.isNotBlank(dataFormatID)) {
			if (StringUtils.isBlank(langCode)) {
				// A blank code is replaced by a fixed key, so such lookups get their own cache
				// entry rather than any real language.
				langCode = "Language";
			}
			List<ECPDataFormat> lst = this.getAllDataFormats(langCode);
			// Linear scan by id: the first match wins, and the result stays null if none matches.
			for (int i = 0; i < lst.size(); i++) {
				if (lst.get(i).getId().equals(dataFormatID)) {
					temp = lst.get(i);
					break;
				}
			}
		}
		return temp;
	}

	public List<ECPDataFormat> getAllDataFormats(String langCode) {
		if (StringUtils.isNotBlank(langCode)) {
			this.EnsureInitialize(langCode);
			return this.dataFormats.get(langCode);
		}
		return null;
	}

	public List<ECPDataFormat> getAllDataFormatsWithMultilingual(String langCode) {
		if (StringUtils.isNotBlank(langCode)) {
			return this.dac.getAllDataFormatsWithMultilingual(langCode);
		}
		return null;
	}

	private void EnsureInitialize(String langCode) {
		if (!this.dataFormats.containsKey(langCode)) {
			if (!this.dataFormats.containsKey(langCode)) {
				List<ECPDataFormat> lst = this.dac.getAllDataFormats(langCode);
				// A null from the DAC becomes an empty list, so getAllDataFormats never returns
				// null for a non-blank code, and the DAC is not queried again for that code.
				if (lst == null) {
					lst = new ArrayList<ECPDataFormat>();
				}
				this.dataFormats.put(langCode, lst);
			}
		}
	}

	private void internalAddToCache(ECPDataFormat dataFormat) {
		EnsureInitialize(dataFormat.getLangCode());
		List<ECPDataFormat> lst = this.dataFormats.get(dataFormat.getLangCode());
		// Replace an existing entry with the same id, or append a new one
		for (int i = 0; i < lst.size(); i++) {
			// The old entry is dropped and the new one appended, so a saved format moves to the
			// end of its list.
			if (lst.get(i).getId().equals(dataFormat.getId())) {
				lst.remove(i);
				break;
			}
		}
		lst.add(dataFormat);
		this.dataFormats.put(dataFormat.getLangCode(), lst);
	}

	private void deleteFromCache(String dataFormatID) {
		// At most the first matching entry is removed from each language's list.
		this.dataFormats.forEach((k, v) -> {
			for (int i = 0; i < v.size(); i++) {
				if (v.get(i).getId().equals(dataFormatID)) {
					v.remove(i);
					this.dataFormats.put(k, v);
					break;
				}
			}
		});
	}
}
