/*
 * Maps ecpinstclusterrelation; since the id is the app instance id and the primary key, each
 * instance has at most one cluster.
 */
package io.iec.edp.caf.tenancy.api.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 应用实例与集群的关联（id 即应用实例 id）
 */
@Data
@Entity
@Table(name = "ecpinstclusterrelation")
public class InstanceClusterRelation implements Serializable {
    @Id
    private String id;
    private String clusterId;
}
