/*
 * JPA entity for table gspauditdata: one row per named data item, holding its old and new values
 * and an auditId; Lombok's @Data generates the accessors.
 */
package io.iec.edp.caf.audit.api.data;

import lombok.Data;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "gspauditdata")
@Data
public class GspAuditData {
    @Id
    private String id;
    private String auditId;
    private String dataName;
    private String oldData;
    private String newData;

    /**
     * JPA needs this no-argument constructor to build entities from rows.
     */
    public GspAuditData() {
    }

    public GspAuditData(String id, String auditId, String dataName, String oldData, String newData) {
        this.id = id;
        this.auditId = auditId;
        this.dataName = dataName;
        this.oldData = oldData;
        this.newData = newData;
    }
}
