/*
 * JPA entity for the gspsuinstance table, keyed by su. It links a su to an app and records who
 * created and last modified it, and when.
 */
package io.iec.edp.caf.sumgr.api.entity;

import lombok.Data;

import java.time.OffsetDateTime;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="gspsuinstance")
@Data
public class GspSuInstance {
    @Id
    private String su;
    private String app;
    private OffsetDateTime createdTime;
    private String creator;
    private OffsetDateTime lastModifiedTime;
    private String lastModifier;
}
