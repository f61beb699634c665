/*
 * Turns a stored DbConnectionInfo into a Hikari pooled DataSource by copying its URL and
 * credentials.
 */
package io.iec.edp.caf.tenancy.core.utils;

import io.iec.edp.caf.tenancy.api.entity.DbConnectionInfo;

import javax.sql.DataSource;

import com.zaxxer.hikari.HikariDataSource;

/**
 * Builds tenant data sources from stored connection information.
 */
public class HelperTools {

    public static DataSource toDataSource(DbConnectionInfo info) {
        HikariDataSource dataSource = new HikariDataSource();
        // The pool name carries the connection id, so each tenant's pool can be told apart in
        // Hikari's logs and metrics.
        dataSource.setPoolName("tenant-" + info.getId());
        dataSource.setJdbcUrl(info.getUrl());
        dataSource.setUsername(info.getUserName());
        dataSource.setPassword(info.getPassword());
        // A driver class is set only when one is given; otherwise Hikari resolves the driver from
        // the JDBC URL.
        if (info.getDriverClassName() != null && !info.getDriverClassName().isEmpty()) {
            dataSource.setDriverClassName(info.getDriverClassName());
        }
        return dataSource;
    }
}
