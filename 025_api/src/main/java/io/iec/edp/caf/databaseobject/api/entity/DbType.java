package io.iec.edp.caf.databaseobject.api.entity;

/**
 * Reordering constants changes their ordinal() values, which any position-based storage or lookup
 * would see.
 */
public enum DbType {
    /**
     * PgSQL.
     */
    PgSQL,
    /**
     * SQLServer.
     */
    SQLServer,
    /**
     * Oracle.
     */
    Oracle,
    /**
     * DM.
     */
    DM,
    /**
     * HighGo.
     */
    HighGo,
    /**
     * MySQL.
     */
    MySQL,
    /**
     * Oscar
     */
    Oscar,
    /**
     * Kingbase
     */
    Kingbase;
}
