/*
 * JPA entity for one data-format row. It maps camel-case fields to lower-case column names, holds
 * the date and time pattern strings, and holds creation and modification audit data.
 */
package io.iec.edp.caf.i18n.framework.api.dataformat;

import lombok.Data;

import java.io.Serializable;
import java.time.OffsetDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 数据格式。The number and address formats are stored as serialized objects.
 */
@Data
@Entity
@Table(name = "ecpdataformat")
public class ECPDataFormat implements Serializable {
    @Id
    private String id;
    private String code;
    private String name;
    @Column(name = "langcode")
    private String langCode;
    @Column(name = "dateformat")
    private String dateFormat;
    @Column(name = "timeformat")
    private String timeFormat;
    @Column(name = "numberformat")
    private NumberFormatInfo numberFormat;
    @Column(name = "addressformat")
    private AddressFormatInfo addressFormat;
    private String creator;
    @Column(name = "createddate")
    private OffsetDateTime createdDate;
    @Column(name = "lastmodifier")
    private String lastModifier;
    @Column(name = "lastmodifieddate")
    private OffsetDateTime lastModifiedDate;
    /**
     * Primitive int, so it reads 0 rather than null when unset.
     */
    @Column(name = "tenantid")
    private int tenantId;
}
