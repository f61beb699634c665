/*
 * Maps a row of ecpappinstance, a tenant's application instance, as a serializable JPA entity with
 * Lombok accessors. dataIsolation is stored by enum name, so renaming a constant breaks existing
 * rows.
 */
package io.iec.edp.caf.tenancy.api.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 租户的应用实例
 */
@Data
@Entity
@Table(name = "ecpappinstance")
public class AppInstanceInfo implements Serializable {
    @Id
    private String id;
    private String code;
    private String name;
    private int tenantId;
    private String clusterId;
    @Enumerated(EnumType.STRING)
    private DataIsolation dataIsolation;
    private Date createdTime;
    private Date expiredTime;
    private int status;
    /**
     * Returned by TenantService.getApplicationURL.
     */
    private String portalUrl;
    private String description;
}
