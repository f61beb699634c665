package io.iec.edp.caf.databaseobject.api.context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Column codes kept for the time-stamp columns that deploying adds to a table using time stamps
 * ({@code isUsingTimeStamp}); compared without case.
 */
public class DatabaseObjectReservedWords {
    private static final List<String> RESERVED_WORDS = Collections.unmodifiableList(
            Arrays.asList("CreatedTime", "Creator", "LastModifiedTime", "LastModifier"));

    public static boolean isReservedWord(String word) {
        return word != null && RESERVED_WORDS.stream().anyMatch(item -> item.equalsIgnoreCase(word));
    }

    public static List<String> getReservedWords() {
        return RESERVED_WORDS;
    }
}
