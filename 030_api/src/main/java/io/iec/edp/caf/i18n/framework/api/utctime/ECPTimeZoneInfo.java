package io.iec.edp.caf.i18n.framework.api.utctime;

import lombok.Data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 时区信息：id, display name and base offset from UTC in hours.
 */
@Data
@Entity
@Table(name = "ecptimezoneinfo")
public class ECPTimeZoneInfo implements Serializable {
    @Id
    private String id;
    private String name;
    @Column(name = "baseoffset")
    private double baseOffset;
}
