package io.iec.edp.caf.databaseobject.api.entity;

import java.io.Serializable;

/**
 * Connection information of the database that database objects are deployed to.
 */
@lombok.Data
public class DBInfo implements Serializable {
    private String url;
    private String userName;
    private String passWord;
    private DbType dbType;
}
