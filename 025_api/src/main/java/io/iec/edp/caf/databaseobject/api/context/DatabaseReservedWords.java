/*
 * Holds a fixed set of upper-case SQL keywords and answers whether a given code collides with one
 * of them, ignoring case.
 */
package io.iec.edp.caf.databaseobject.api.context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * SQL reserved words shared by the supported databases; a table, column or index code may not be
 * one of them (compared without case).
 */
public class DatabaseReservedWords {
    /**
     * Entries must stay upper case: isReservedWord upper-cases its input and then does an exact
     * hash lookup, so a lower-case entry here would never match.
     */
    private static final Set<String> RESERVED_WORDS = new HashSet<>(Arrays.asList(
            "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "BETWEEN", "BY", "CASE", "CAST", "CHECK", "COLUMN",
            "CONSTRAINT", "CREATE", "CROSS", "CURRENT_DATE", "CURRENT_TIME", "CURRENT_TIMESTAMP",
            "CURRENT_USER", "DEFAULT", "DELETE", "DESC", "DISTINCT", "DROP", "ELSE", "END", "EXCEPT",
            "EXISTS", "FALSE", "FETCH", "FOR", "FOREIGN", "FROM", "FULL", "GRANT", "GROUP", "HAVING", "IN",
            "INDEX", "INNER", "INSERT", "INTERSECT", "INTO", "IS", "JOIN", "LEFT", "LIKE", "LIMIT", "MINUS",
            "NOT", "NULL", "OFFSET", "ON", "OR", "ORDER", "OUTER", "PRIMARY", "REFERENCES", "REVOKE",
            "RIGHT", "ROWNUM", "SELECT", "SESSION_USER", "SET", "SOME", "TABLE", "THEN", "TO", "TRUE",
            "UNION", "UNIQUE", "UPDATE", "USER", "USING", "VALUES", "VIEW", "WHEN", "WHERE", "WITH"));

    public static boolean isReservedWord(String word) {
        // Null is never reserved. Locale.ROOT keeps the upper-casing independent of the default
        // locale; under a Turkish locale "into" would otherwise become "İNTO" and miss INTO.
        return word != null && RESERVED_WORDS.contains(word.toUpperCase(Locale.ROOT));
    }
}
