/*
 * JPA entity for table ecpsudbmapping, where each row ties an app instance and an su value to a
 * database connection id, keyed by a string id, with a modification timestamp kept as defensive
 * copies.
 */
package io.iec.edp.caf.tenancy.api.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "ecpsudbmapping")
public class SuDbMapping implements Serializable {

    /**
     * No generation strategy is declared, so the id must be assigned before the entity is
     * persisted.
     */
    @Id
    @Column
    private String id;
    @Column
    private String appInstanceId;
    @Column
    private String su;
    @Column
    private String dbConnectionId;
    @Column
    private Date lastModifiedTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public void setAppInstanceId(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }

    public String getSu() {
        return su;
    }

    public void setSu(String su) {
        this.su = su;
    }

    public String getDbConnectionId() {
        return dbConnectionId;
    }

    public void setDbConnectionId(String dbConnectionId) {
        this.dbConnectionId = dbConnectionId;
    }

    /**
     * Returns a clone, so callers that modify the returned Date do not change the entity's stored
     * timestamp.
     */
    public Date getLastModifiedTime() {
        return lastModifiedTime == null ? null : (Date) lastModifiedTime.clone();
    }

    /**
     * Stores a clone of the argument, so later changes to the caller's Date have no effect here;
     * null is kept as null.
     */
    public void setLastModifiedTime(Date lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime == null ? null : (Date) lastModifiedTime.clone();
    }
}
