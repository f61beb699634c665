/*
 * Supported database product kinds, plus an Unknown member.
 */
package io.iec.edp.caf.commons.dataaccess;

public enum DbType {
    SQLServer,
    Oracle,
    PgSQL,
    MySQL,
    DM,
    HighGo,
    Gbase,
    Kingbase,
    Oscar,
    Unknown
}
