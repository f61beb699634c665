/*
 * JPA entity mapping role groups onto table gsprolegroup, inheriting every group field.
 */
package io.iec.edp.caf.sysmanager.api.data.group;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "gsprolegroup")
@Data
public class RoleGroup extends GroupEntity{
}
