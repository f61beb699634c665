/*
 * Holds the language candidates gathered for a request: the url parameter, the user's details and
 * the Accept-Language header values. Instances are built through a Lombok builder.
 */
package io.iec.edp.caf.security.core.spring.language;

import java.util.List;

import lombok.Builder;
import lombok.Data;

/**
 * 而获取语言的几方来源:
 * <p>1.请求url中的参数</p>
 * <p>2.文件中用户自定义的语言(BO)</p>
 * <p>3.请求头部的Accept-Language</p>
 */
@Data
public class Language {
    private String urlLanguage;
    private String userDetailsLanguage;
    private List<String> headerLanguage;

    @Builder
    Language(String urlLanguage, String userDetailsLanguage, List<String> headerLanguage) {
        this.urlLanguage = urlLanguage;
        this.userDetailsLanguage = userDetailsLanguage;
        this.headerLanguage = headerLanguage;
    }
}
