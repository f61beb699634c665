package io.iec.edp.caf.data.orm.jpa;

import org.hibernate.resource.jdbc.spi.StatementInspector;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrites the table names of every SQL statement Hibernate prepares with the current thread's
 * {@link DynamicTableContext} mapping (table name, compared without case, to the name to use).
 * Registered through {@code spring.jpa.properties.hibernate.session_factory.statement_inspector}.
 */
public class DynamicTableStatementInspector implements StatementInspector {
    @Override
    public String inspect(String sql) {
        DynamticTableInfo info = DynamicTableContext.getContext().getDynamicTableInfo();
        if (info == null || info.getDynamicTableNames() == null) {
            return sql;
        }
        String result = sql;
        for (Map.Entry<String, String> entry : info.getDynamicTableNames().entrySet()) {
            Pattern pattern = Pattern.compile("(?<![\\w.])" + Pattern.quote(entry.getKey()) + "(?![\\w])", Pattern.CASE_INSENSITIVE);
            result = pattern.matcher(result).replaceAll(Matcher.quoteReplacement(entry.getValue()));
        }
        return result;
    }
}
