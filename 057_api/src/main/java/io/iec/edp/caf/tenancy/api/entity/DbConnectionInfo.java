package io.iec.edp.caf.tenancy.api.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 应用实例的数据库连接信息
 */
@Data
@Entity
@Table(name = "ecpdbconnection")
public class DbConnectionInfo implements Serializable {
    @Id
    private String id;
    private String appInstanceId;
    /**
     * JDBC url of the database.
     */
    private String url;
    private String userName;
    private String password;
    /**
     * JDBC driver class; when empty the driver is chosen from the url.
     */
    private String driverClassName;
}
