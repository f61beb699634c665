/*
 * JPA entity for table gspauresultrule, keyed by a string id, tying package, owner, authorization,
 * field and operation to an assign flag.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import io.iec.edp.caf.permission.api.data.assigntime.penum.RunTimeRuleAssignType;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "gspauresultrule")
public class RulePackage {
    @Id
    private String id;

    private String packageId;

    private String ownerId;

    private String authorizationId;

    private String authField;

    private String authOpId;

    private RunTimeRuleAssignType assignFlag;
}
