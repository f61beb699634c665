/*
 * JPA entity mapping one row of the region code dictionary table.
 */
package io.iec.edp.caf.i18n.framework.api.region;

import lombok.Data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 预置的国家地区代码字典
 */
@Data
@Entity
@Table(name = "ecpregioncodedict")
public class ECPRegionCodeDict implements Serializable {
    @Id
    private String id;
    private String code;
    private String name;
    @Column(name = "countrycode")
    private String countryCode;
}
