/*
 * JPA entity for a country or region row. It links a time zone and a data format by id and records
 * enabled state and audit data.
 */
package io.iec.edp.caf.i18n.framework.api.region;

import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 国家地区
 */
@Data
@Entity
@Table(name = "ecpregion")
public class ECPRegion implements Serializable {
    @Id
    private String id;
    private String code;
    private String name;
    @Column(name = "countrycode")
    private String countryCode;
    @Column(name = "timezoneid")
    private String timeZoneID;
    /**
     * Ids are plain strings, not associations, so loading a region loads no related rows.
     */
    @Column(name = "dataformatid")
    private String dataFormatID;
    /**
     * Primitive, so a new instance starts disabled.
     */
    private boolean enabled;
    private String creator;
    @Column(name = "createdtime")
    private LocalDateTime createdTime;
    @Column(name = "lastmodifier")
    private String lastModifier;
    @Column(name = "lastmodifiedtime")
    private LocalDateTime lastModifiedTime;
}
