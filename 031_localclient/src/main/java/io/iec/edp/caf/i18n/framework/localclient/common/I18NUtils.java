package io.iec.edp.caf.i18n.framework.localclient.common;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

/**
 * The Internationalization Utility Class Provides Some Functions Related To Internationalization
 *
 * @ClassName: I18NUtils
 */
public class I18NUtils {

  /**
   * Get The Language Encoding List
   *
   * @return所有语言编码
   */
  public static List<String> getLangCodeList() {

    // Only the keys of the langkeywords bundle are returned. Their order follows the bundle's
    // enumeration, not the file.
    List<String> keywordList = new ArrayList<String>();
    // Throws MissingResourceException when no langkeywords bundle is on the classpath.
    ResourceBundle resourceBundle = ResourceBundle.getBundle("langkeywords");
    Enumeration<String> langWordList = resourceBundle.getKeys();
    while (langWordList.hasMoreElements()) {
      keywordList.add(langWordList.nextElement());
    }
    return keywordList;
  }

  /**
   * Get The Area Encoding List
   * @return The List Of All Regional Codes
   */
  public static List<String> getRegionCodeList() {
    List<String> keywordList = new ArrayList<String>();
    ResourceBundle resourceBundle = ResourceBundle.getBundle("regionkeywords");
    Enumeration<String> regionWordList = resourceBundle.getKeys();
    while (regionWordList.hasMoreElements()) {
      keywordList.add(regionWordList.nextElement());
    }
    return keywordList;
  }

  /**
   * Region codes are the keys of regionkeywords, and each value is that region's country code. An
   * unknown code throws MissingResourceException.
   */
  public static String getCountryCodeOfRegion(String regionCode){
    ResourceBundle resourceBundle = ResourceBundle.getBundle("regionkeywords");
    return resourceBundle.getString(regionCode);
  }

}
