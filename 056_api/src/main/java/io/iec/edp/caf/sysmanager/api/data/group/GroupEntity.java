package io.iec.edp.caf.sysmanager.api.data.group;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import lombok.Data;

/**
 * Common fields of the user, role and position group entities.
 */
@MappedSuperclass
@Data
public class GroupEntity {
    @Id
    private String id;
}
