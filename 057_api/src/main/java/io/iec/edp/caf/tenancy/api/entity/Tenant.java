/*
 * Maps ecptenant as a serializable JPA entity; the integer id is the tenant id that tenancy
 * lookups take, and changeTenantId rewrites it.
 */
package io.iec.edp.caf.tenancy.api.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 租户
 */
@Data
@Entity
@Table(name = "ecptenant")
public class Tenant implements Serializable {
    @Id
    private Integer id;
    private String code;
    private String name;
}
