/*
 * Keeps an in-memory map of languages for each instance key and passes every write on to
 * LanguageDAC. The map is keyed by language id and is filled from the DAC by getLanguageCache the
 * first time it is needed. get, getAllLanguages and getLanguageByCode read from the map. add and
 * save check a language with validate, write it to the DAC and then put it in the map. Instances
 * are shared through a static map keyed by tenant, app code and SU joined together, so every
 * facade built with the same key sees the same cache.
 */
package io.iec.edp.caf.i18n.framework.localclient.language;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.i18n.framework.api.language.EcpLanguage;
import io.iec.edp.caf.i18n.framework.localclient.common.I18NUtils;
import io.iec.edp.caf.i18n.framework.localclient.dac.LanguageDAC;
import io.iec.edp.caf.i18n.framework.localclient.dac.LanguageRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class LanguageManagerImpl {

    /**
     * Maps language id to language. It stays null until getLanguageCache loads it, so code that
     * reads the field directly must first pass through getLanguageCache or validate.
     */
    private HashMap<String, EcpLanguage> languageCache = null;
    /**
     * Allowed language codes; validate rejects any code that is not in this list.
     */
    private List<String> keywordList;
    private static HashMap<String, LanguageManagerImpl> instances = new HashMap<String, LanguageManagerImpl>();
    /**
     * Lock object for the lazy cache load; each instance has its own.
     */
    private String lock = new String();
    private LanguageDAC languageDAC;

    /**
     * Double-checked load: the second null test stops a thread that waited on the lock from
     * loading the map a second time.
     */
    private HashMap<String, EcpLanguage> getLanguageCache() {
        if (languageCache == null) {
            synchronized (lock) {
                if (languageCache == null) {
                    languageCache = initializeLanguage();
                }
            }
        }
        return languageCache;
    }
    public LanguageManagerImpl(LanguageRepository repository)
    {
        keywordList = I18NUtils.getLangCodeList();
        languageDAC =  new LanguageDAC(repository);
    }
    /**
     * The key is always built from the same fixed values, giving "10000pg01sys", so every call
     * returns one shared instance. repo is used only when that instance is first created.
     */
    static LanguageManagerImpl getInstance(LanguageRepository repo) {
        int tenantId = 10000;
        String appCode = "pg01";
        String currentSU = "sys";
        String key = String.format("%s%s%s", tenantId, appCode, currentSU);
        if (!instances.containsKey(key)) {
            instances.put(key, new LanguageManagerImpl(repo));
        }
        return instances.get(key);
    }
    /**
     * The three arguments only choose the key in instances; the repository is taken from the
     * Spring context.
     */
    LanguageManagerImpl(int tenantId, String appCode, String su) {
        keywordList = I18NUtils.getLangCodeList();
        languageDAC = new LanguageDAC(SpringBeanUtils.getBean(LanguageRepository.class));
    }
    static LanguageManagerImpl getInstance(int tenantId, String appCode, String su) {
        // The key parts are joined with no separator, so tenant 1, app "pg" and SU "sys" give the
        // key "1pgsys".
        String key = String.format("%s%s%s", tenantId, appCode, su);
        if (!instances.containsKey(key)) {
            instances.put(key, new LanguageManagerImpl(tenantId, appCode, su));
        }
        return instances.get(key);
    }
    public void add(EcpLanguage language) {
        if (language != null) {
            // A blank id takes the code, so a language with code "en" and no id is stored under id
            // "en".
            if (StringUtils.isBlank(language.getId())) {
                language.setId(language.getCode());
            }
            // validate loads the cache as a side effect, and the put on the field below relies on
            // that.
            if (validate(language)) {
                languageDAC.add(language);
                languageCache.put(language.getId(), language);
            }
        }
    }
    public EcpLanguage get(String langID) {
        // getLanguageCache runs before the field is read, so the lookup also works on a new
        // instance whose map has not been loaded yet.
        if (StringUtils.isNotBlank(langID)&&getLanguageCache().containsKey(langID)) {
            return languageCache.get(langID);
        }
        return null;
    }
    public EcpLanguage getLanguageByCode(String langCode) {
        EcpLanguage result = null;
        if (StringUtils.isNotBlank(langCode)) {
            // The scan does not stop at a match, so if two languages share a code, the last one in
            // sort order is returned.
            List<EcpLanguage> lst = getAllLanguages();
            Iterator<EcpLanguage> it = lst.iterator();
            while (it.hasNext()) {
                EcpLanguage language = it.next();
                if (language.getCode().equals(langCode)) {
                    result = language;
                }
            }
        }
        return result;
    }
    public void delete(String langID) {
        if (StringUtils.isNotBlank(langID)) {
			languageDAC.delete(langID);
			getLanguageCache().remove(langID);
		}
    }
    /**
     * Builds a new sorted list on each call; the language objects in it are the same objects held
     * in the cache.
     */
    public List<EcpLanguage> getAllLanguages() {
        HashMap<String, EcpLanguage> dict = getLanguageCache();
        if (dict != null) {
            List<EcpLanguage> lists = new ArrayList<EcpLanguage>(dict.values());
            Collections.sort(lists);
            return lists;
        } else
            return null;
    }
    public void save(EcpLanguage language) {
        // A language that fails validate is skipped silently, and nothing is written to the DAC or
        // the cache.
        if (language != null && validate(language)) {
            languageDAC.save(language);
            languageCache.put(language.getId(), language);
        }
    }
    /**
     * Skips validate, so a language whose code duplicates another or is not in keywordList is
     * still stored.
     */
    public void saveWithoutCheck(EcpLanguage language) {
        if (language != null) {
            languageDAC.save(language);
            getLanguageCache().put(language.getId(), language);
        }
    }
    public void setLanguageStatus(String langID, boolean enabled) {
        if (StringUtils.isNotBlank(langID)) {
            EcpLanguage lang = getLanguageCache().get(langID);
            if (lang == null) {
                return;
            }
            // The DAC is written only when the enabled flag actually changes, but the status hook
            // below is called in both cases.
            if (enabled != lang.isEnabled()) {
                lang.setEnabled(enabled);
                languageDAC.save(lang);
            }
            onLanguageStatusChanged(langID, !enabled, enabled);
            if(languageCache.containsKey(langID)){
                EcpLanguage language = languageCache.get(langID);
                language.setEnabled(enabled);
            }
        }
    }
    public void updateOrder(HashMap<String, Integer> orders) {
        if (orders != null) {
            // The new orders go to the DAC first and then to the cached languages; ids that are
            // not in the cache are skipped.
            languageDAC.updateOrder(orders);
            EcpLanguage item = null;
            for (Map.Entry<String, Integer> entry : orders.entrySet()) {
                item = get(entry.getKey());
                if (item != null) {
                    item.setOrder(entry.getValue());
                }
            }
        }
    }
    public List<String> getAllLangCodes() {
        List<String> codes = new ArrayList<String>();
        // Reads the DAC directly and does not use the cache.
        List<EcpLanguage> lst = languageDAC.getAllLanguages();
        Iterator<EcpLanguage> it = lst.iterator();
        while (it.hasNext()) {
            codes.add(it.next().getCode());
        }
        return codes;
    }
    public List<EcpLanguage> Query(Specification<EcpLanguage> specification){
        return null;
    }
    public void Cont(){}
    /**
     * Keys the map by id; if two rows share an id, the later row replaces the earlier one.
     */
    private HashMap<String, EcpLanguage> initializeLanguage() {
        HashMap<String, EcpLanguage> languageCache = new HashMap<String, EcpLanguage>();
        List<EcpLanguage> languages = languageDAC.getAllLanguages();
        Iterator<EcpLanguage> it = languages.iterator();
        while (it.hasNext()) {
            EcpLanguage language = it.next();
            languageCache.put(language.getId(), language);
        }
        return languageCache;
    }
    /**
     * Fails when another cached language with a different id has the same code, or when the code
     * is not in keywordList. For example, with {id "zh", code "zh-CHS"} cached, adding id "x" with
     * code "zh-CHS" fails, while saving id "zh" again passes if "zh-CHS" is in the list.
     */
    private boolean validate(EcpLanguage lang) {
        boolean isValidate = true;
        Collection<EcpLanguage> lst = getLanguageCache().values();
        Iterator<EcpLanguage> it = lst.iterator();
        while (it.hasNext()) {
            EcpLanguage item = it.next();
            if (item.getCode().equals(lang.getCode()) && !item.getId().equals(lang.getId())) {
                isValidate = false;
                break;
            }
        }
        if (isValidate && keywordList.contains(lang.getCode())) {
            return true;
        }
        return false;
    }
    private void onLanguageStatusChanged(String langCode, boolean oldValue, boolean newValue) {
    }


}
