/*
 * Maintains EcpLanguage rows through LanguageRepository: adding, saving, deleting, enabling or
 * disabling, reordering and listing. Add, save and status changes stamp the last-modified time
 * with the local clock before saving. Lookups by id assume the row exists.
 */
package io.iec.edp.caf.i18n.framework.localclient.dac;

import io.iec.edp.caf.i18n.framework.api.language.EcpLanguage;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LanguageDAC {

  private LanguageRepository repo;

  public LanguageDAC(LanguageRepository lrepo) {
    repo = lrepo;
  }

  public List<EcpLanguage> getAllLanguages() {

    return repo.findAll();

  }

  public void add(EcpLanguage language) {

    if (language == null) {
      return;
    }
    // A blank id is filled from the code, so "en" with no id is stored under id "en".
    if (StringUtils.isBlank(language.getId())) {
      language.setId(language.getCode());
    }

    LocalDateTime timestamp = LocalDateTime.now();
    language.setLastModifiedTime(timestamp);
    repo.save(language);
  }

  public void delete(String langID) {

    if (StringUtils.isNotBlank(langID)) {
      repo.deleteById(langID);
    }
  }

  public void save(EcpLanguage language) {
    if (language == null) {
      return;
    }
    LocalDateTime timestamp = LocalDateTime.now();
    language.setLastModifiedTime(timestamp);
    repo.save(language);
  }

  public void setLanguageStatus(String langID, boolean enabled) {
    if (StringUtils.isNotEmpty(langID)) {
      // Optional.get throws when no language has this id.
      EcpLanguage language = repo.findById(langID).get();
      LocalDateTime timestamp = LocalDateTime.now();
      language.setLastModifiedTime(timestamp);
      language.setEnabled(enabled);
      repo.save(language);
    }
  }

  public void updateOrder(HashMap<String, Integer> orders) {
    try {
      // Each entry maps a language id to its new order, and the new order is saved without
      // touching the last-modified time. A missing id throws, and the catch ends the loop there;
      // entries saved before it stay saved.
      for (Map.Entry<String, Integer> entry : orders.entrySet()) {
        EcpLanguage temp = repo.findById(entry.getKey()).get();
        temp.setOrder(entry.getValue());
        repo.save(temp);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Codes come back in the order findAll returns the rows.
   */
  public List<String> getAllLangCodes() {
    List<EcpLanguage> languages = this.repo.findAll();
    List<String> list = new ArrayList<>();
    for (Iterator iterator = languages.iterator(); iterator.hasNext(); ) {
      EcpLanguage language = (EcpLanguage) iterator.next();
      list.add(language.getCode());
    }
    return list;
  }
}
