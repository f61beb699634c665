package org.hibernate.persister.entity;

/**
 * Stand-in for the maker's patched Hibernate class org.hibernate.persister.entity.PersistersContext
 * (not in stock Hibernate): the language field suffix (for example "_CHS") of the current thread.
 * The io.iec.caf.data.jpa stand-in reads it to give multi-language columns in that language.
 */
public class PersistersContext {
    private static final ThreadLocal<String> CURRENT_LANG_SUFFIX = new ThreadLocal<>();

    public static String getCurrentLangSuffix() {
        return CURRENT_LANG_SUFFIX.get();
    }

    public static void setCurrentLangSuffix(String suffix) {
        CURRENT_LANG_SUFFIX.set(suffix);
    }
}
