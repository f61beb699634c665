package io.iec.edp.caf.security.core.spring;

import java.util.List;

import org.springframework.http.InvalidMediaTypeException;
import org.springframework.http.MediaType;
import org.springframework.util.StringUtils;

/**
 * Picks the supported media type an Accept header prefers (by quality, then specificity).
 */
public class MimeParserUtils {

    private MimeParserUtils() {
    }

    /**
     * @param supported    media types the caller can render, in the caller's order of preference.
     * @param acceptHeader the request's Accept header; null or empty means any type.
     * @return the best supported type, or "" when none is acceptable.
     */
    public static String bestMatch(List<String> supported, String acceptHeader) {
        List<MediaType> accepted;
        try {
            accepted = MediaType.parseMediaTypes(StringUtils.hasText(acceptHeader) ? acceptHeader : MediaType.ALL_VALUE);
        } catch (InvalidMediaTypeException e) {
            return "";
        }
        MediaType.sortByQualityValue(accepted);
        for (MediaType range : accepted) {
            if (range.getQualityValue() <= 0) {
                continue;
            }
            for (String type : supported) {
                if (range.includes(MediaType.parseMediaType(type))) {
                    return type;
                }
            }
        }
        return "";
    }
}
