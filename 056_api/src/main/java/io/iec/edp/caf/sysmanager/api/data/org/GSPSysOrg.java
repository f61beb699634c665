package io.iec.edp.caf.sysmanager.api.data.org;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

/**
 * System organization entity; the fields are those SysOrgSpecFactory filters on.
 */
@Entity
@Data
public class GSPSysOrg {
    @Id
    private String id;

    private Integer layer;

    private String path;

    private String parentId;

    private String code;

    private String name;
}
