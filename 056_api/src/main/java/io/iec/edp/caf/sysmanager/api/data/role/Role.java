package io.iec.edp.caf.sysmanager.api.data.role;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

/**
 * Role entity; the fields are those RoleSpecFactory filters on.
 */
@Entity
@Data
public class Role {
    @Id
    private String id;

    private String code;

    private String name;

    private String roleGroup;
}
