/*
 * Maps a row of ecpinstancecluster, a named cluster of application instances, as a serializable
 * JPA entity with Lombok accessors.
 */
package io.iec.edp.caf.tenancy.api.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 应用实例集群
 */
@Data
@Entity
@Table(name = "ecpinstancecluster")
public class InstanceCluster implements Serializable {
    @Id
    private String id;
    private String name;
    private String description;
}
