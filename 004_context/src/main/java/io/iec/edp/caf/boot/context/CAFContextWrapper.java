package io.iec.edp.caf.boot.context;

/**
 * Per-thread language of the current request, used for language-suffixed data fields.
 */
public class CAFContextWrapper {
    public static final CAFContextWrapper current = new CAFContextWrapper();

    private static final ThreadLocal<String> currentLanguage = new ThreadLocal<>();

    private CAFContextWrapper() {
    }

    public String getCurrentLanguage() {
        return currentLanguage.get();
    }

    public void setCurrentLanguage(String language) {
        currentLanguage.set(language);
    }
}
