/*
 * Chooses a request's language from an ordered candidate list: the url language, then the
 * user-details language, then every header language in header order. The first candidate matching
 * an enabled language wins; null and empty candidates are skipped, so a missing source falls
 * through to the next.
 */
package io.iec.edp.caf.boot.context;

import io.iec.edp.caf.i18n.framework.api.language.EcpLanguage;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageService;
import io.iec.edp.caf.security.core.spring.language.Language;
import io.iec.edp.caf.security.core.spring.language.LanguageTranslator;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the sign-in language: the url language, then the user's own language, then each
 * Accept-Language entry; the first one that is an enabled language wins, else "zh-CHS".
 */
public class CAFLanguageTranslator implements LanguageTranslator {
    private static final String DEFAULT_LANGUAGE = "zh-CHS";

    private final ILanguageService languageService;

    public CAFLanguageTranslator(ILanguageService languageService) {
        this.languageService = languageService;
    }

    @Override
    public String translate(Language language) {
        List<String> candidates = new ArrayList<>();
        candidates.add(language.getUrlLanguage());
        candidates.add(language.getUserDetailsLanguage());
        if (language.getHeaderLanguage() != null)
            candidates.addAll(language.getHeaderLanguage());

        // The enabled list is fetched on each call; if the service returns none, every candidate
        // fails and the default is returned.
        List<EcpLanguage> enabled = languageService.getEnabledLanguages();
        for (String candidate : candidates) {
            if (candidate == null || candidate.isEmpty())
                continue;
            for (EcpLanguage ecpLanguage : enabled) {
                // Matching ignores case but returns the enabled entry's own spelling, so a
                // candidate "ZH-chs" yields "zh-CHS" when that code is enabled.
                if (candidate.equalsIgnoreCase(ecpLanguage.getCode()))
                    return ecpLanguage.getCode();
            }
        }
        return DEFAULT_LANGUAGE;
    }
}
