/*
 * Reads languages through a LanguageManager and hands them to callers either looked up by code or
 * as lists: enabled only, built-in only, or all. It also builds the column suffix for a language
 * code. The repository constructor also stores the context service, which getFieldSuffix() uses to
 * find the current language.
 */
package io.iec.edp.caf.i18n.framework.localclient.language;

import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.i18n.framework.api.language.EcpLanguage;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageService;
import io.iec.edp.caf.i18n.framework.localclient.dac.LanguageRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LanguageService implements ILanguageService {
	private LanguageManager manager;
	private ICAFContextService cafContext;

	public LanguageService(LanguageRepository repo, ICAFContextService cafContext) {
		this.manager = new LanguageManager(repo);
		this.cafContext = cafContext;
	}
	
	/**
	 * Passes SU "sys", so this manager shares the cached instance keyed by tenant, app code and
	 * "sys".
	 */
	public LanguageService(int tenantId, String appCode) {
		this.manager = new LanguageManager(tenantId, appCode,"sys");
	}

	/**
	 * 获取语言信息
	 * 
	 * @param langCode
	 *            语言代号
	 * @return 返回指定的语言
	 */
	public EcpLanguage getLanguage(String langCode) {
		if (StringUtils.isNotBlank(langCode)) {
			return this.manager.getLanguageByCode(langCode);
		}
		return null;
	}

	/**
	 * 获取所有可用语言
	 * 
	 * @return 返回可用的语言列表
	 */
	public List<EcpLanguage> getEnabledLanguages() {
		List<EcpLanguage> allLists = new ArrayList<EcpLanguage>();
		EcpLanguage language;
		allLists = this.manager.getAllLanguages();
		List<EcpLanguage> languages = new ArrayList<EcpLanguage>();
		Iterator<EcpLanguage> it = allLists.iterator();
		while (it.hasNext()) {
			language = it.next();
			// Keeps only enabled languages and leaves out the rest.
			if (language.isEnabled())
				languages.add(language);
		}
		// Sorts by the languages' natural order, the same order the manager's getAllLanguages
		// uses.
		Collections.sort(languages);
		return languages;
	}

	/**
	 * 获取所有内置语言
	 * 
	 * @return 返回内置的语言列表
	 */
	public List<EcpLanguage> getBuiltinLanguages() {
		List<EcpLanguage> allLists = this.manager.getAllLanguages();
		List<EcpLanguage> languages = new ArrayList<EcpLanguage>();
		Iterator<EcpLanguage> it = allLists.iterator();
		while (it.hasNext()) {
			EcpLanguage language = it.next();
			// Keeps only languages flagged as system-initialised.
			if (language.isSysInit())
				languages.add(language);
		}
		Collections.sort(languages);
		return languages;
	}

	/**
	 * 获取所有语言
	 * 
	 * @return 返回所有的语言列表
	 */
	public List<EcpLanguage> getAllLanguages() {
		return this.manager.getAllLanguages();
	}

	/**
	 * 获取当前上下文语言的字段后缀
	 * 
	 * @return 返回字段后缀
	 */
	public String getFieldSuffix() {
		return getFieldSuffix(this.cafContext.getLanguage());
	}

	/**
	 * 获取指定语言的字段后缀
	 * 
	 * @return 返回字段后缀，语言代号为空时返回null
	 */
	public String getFieldSuffix( String langCode) {
		// A null or empty code gives null. Otherwise the stored suffix gets an underscore in
		// front, so suffix "en" gives "_en".
		if (langCode == null || "".equals(langCode)) {
			return null;
		}

		EcpLanguage item = this.getLanguage(langCode);
		return String.format("_%s", item.getFieldSuffix());
	}
}
