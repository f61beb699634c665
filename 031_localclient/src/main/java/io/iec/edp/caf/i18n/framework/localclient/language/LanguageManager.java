package io.iec.edp.caf.i18n.framework.localclient.language;

import io.iec.edp.caf.i18n.framework.api.language.EcpLanguage;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageManager;
import io.iec.edp.caf.i18n.framework.localclient.dac.LanguageRepository;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Facade over a shared LanguageManagerImpl. Each method catches every exception and prints the
 * stack trace; add, save and saveWithoutCheck then rethrow it, while the other methods let a
 * failure show up as a no-op or a null result.
 */
public class LanguageManager implements ILanguageManager {
	private LanguageManagerImpl impl = null;

	public LanguageManager(LanguageRepository repo) {
		// This constructor always binds the instance keyed for tenant 10000, app "pg01" and unit
		// "sys", whatever the caller's context is.
		impl = LanguageManagerImpl.getInstance(repo);
	}

	public LanguageManager(int tenantId, String appCode, String su) {
		if (StringUtils.isNotBlank(su))
			impl = LanguageManagerImpl.getInstance(tenantId, appCode, su);
	}

	/**
	 * 添加语言
	 *
	 * @param language
	 */
	@Override
	public void add(EcpLanguage language) {
		try {
			if (language != null)
				impl.add(language);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * 保存语言
	 *
	 * @param language
	 */
	@Override
	public void save(EcpLanguage language) {
		try {
			if (language != null)
				impl.save(language);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 保存语言，不做校验
	 *
	 * @param language
	 */
	@Override
	public void saveWithoutCheck(EcpLanguage language) {
		try {
			if (language != null)
				impl.saveWithoutCheck(language);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 删除语言
	 *
	 * @param langID
	 */
	@Override
	public void delete(String langID) {
		try {
			if (StringUtils.isNotBlank(langID))
				impl.delete(langID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取单个语言
	 *
	 * @param langID
	 */
	@Override
	public EcpLanguage get(String langID) {
		EcpLanguage language = null;
		try {
			if (StringUtils.isNotBlank(langID))
				language = impl.get(langID);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Returning from finally discards the caught exception, so callers get null when the
			// lookup fails.
			return language;
		}
	}

	@Override
	public EcpLanguage getLanguageByCode(String langCode) {
		EcpLanguage language = null;
		try {
			if (StringUtils.isNotBlank(langCode))
				language = impl.getLanguageByCode(langCode);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return language;
		}
	}

	/**
	 * 获取所有语言
	 */
	@Override
	public List<EcpLanguage> getAllLanguages() {
		// Stays null if the impl call throws.
		List<EcpLanguage> lst = null;
		try {
			lst = impl.getAllLanguages();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return lst;
		}
	}

	/**
	 * 设置语言可用状态
	 *
	 * @param langID
	 * @param enabled
	 */
	@Override
	public void setLanguageStatus(String langID, boolean enabled) {
		try {
			if (StringUtils.isNotBlank(langID))
				impl.setLanguageStatus(langID, enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置语言显示顺序
	 *
	 * @param orders
	 */
	@Override
	public void updateOrder(HashMap<String, Integer> orders) {
		try {
			if (orders != null)
				impl.updateOrder(orders);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
