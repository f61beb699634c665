/*
 * JPA entity for a language row. compareTo gives a sort order over the display order and code.
 * Lombok supplies accessors.
 */
package io.iec.edp.caf.i18n.framework.api.language;

import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Comparator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 语言。Sorted by display order (unset last), then by code.
 */
@Data
@Entity
@Table(name = "ecplanguage")
public class EcpLanguage implements Serializable, Comparable<EcpLanguage> {
    @Id
    private String id;
    private String code;
    private String name;
    /**
     * Suffix of the per-language DB columns, e.g. "en" for name_en.
     */
    @Column(name = "fieldsuffix")
    private String fieldSuffix;
    private boolean enabled;
    @Column(name = "sysinit")
    private boolean sysInit;
    /**
     * Integer, so null means unset. compareTo puts those after all numbered languages.
     */
    @Column(name = "sortorder")
    private Integer order;
    @Column(name = "lastmodifiedtime")
    private LocalDateTime lastModifiedTime;

    @Override
    public int compareTo(EcpLanguage o) {
        // Nulls are placed last at both levels. E.g. (1,"zh"), (null,"de"), (1,"en") sort as
        // (1,"en"), (1,"zh"), (null,"de").
        return Comparator.comparing(EcpLanguage::getOrder, Comparator.nullsLast(Comparator.<Integer>naturalOrder()))
                .thenComparing(EcpLanguage::getCode, Comparator.nullsLast(Comparator.<String>naturalOrder()))
                .compare(this, o);
    }
}
