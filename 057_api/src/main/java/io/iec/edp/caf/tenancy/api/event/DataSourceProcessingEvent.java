package io.iec.edp.caf.tenancy.api.event;

import javax.sql.DataSource;

/**
 * Published when a tenant data source is added; listeners may replace the data source.
 */
public class DataSourceProcessingEvent {
    private DataSource dataSource;

    public DataSourceProcessingEvent(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }
}
