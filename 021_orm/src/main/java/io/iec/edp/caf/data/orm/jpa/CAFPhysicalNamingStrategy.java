package io.iec.edp.caf.data.orm.jpa;

import java.util.Locale;

import org.hibernate.boot.model.naming.Identifier;
import org.hibernate.boot.model.naming.PhysicalNamingStrategy;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.jdbc.env.spi.JdbcEnvironment;

/**
 * 
 * 这个策略根据数据库类型调整物理名称的大小写
 */
public class CAFPhysicalNamingStrategy implements PhysicalNamingStrategy {

    public CAFPhysicalNamingStrategy() {

    }

    /**
     * 对传递进来的Catalog名称进行字符修改<br/>
     * Catalog：目录
     * @param name              需要被修改的Catalog名称
     * @param jdbcEnvironment   底层数据库连接信息
     * @return 修改后的名称的Identifier
     */
    public Identifier toPhysicalCatalogName(Identifier name, JdbcEnvironment jdbcEnvironment) {
        return this.apply(name,true, jdbcEnvironment);
    }

    /**
     * 对传递进来的Schema名称进行字符修改
     * @param name              需要被修改的Schema名称
     * @param jdbcEnvironment   底层数据库连接信息
     * @return 修改后的名称的Identifier
     */
    public Identifier toPhysicalSchemaName(Identifier name, JdbcEnvironment jdbcEnvironment) {
        return this.apply(name,true, jdbcEnvironment);
    }

    /**
     * 对传递进来的Table名称进行字符修改
     * @param name              需要被修改的Table名称
     * @param jdbcEnvironment   底层数据库连接信息
     * @return 修改后的名称的Identifier
     */
    public Identifier toPhysicalTableName(Identifier name, JdbcEnvironment jdbcEnvironment) {
        // Table names are the only ones passed false, so only they change case; catalog, schema,
        // sequence and column names pass through unchanged.
        return this.apply(name,false, jdbcEnvironment);
    }

    /**
     * 对传递进来的Sequence名称进行字符修改
     * @param name              需要被修改的Sequence名称
     * @param jdbcEnvironment   底层数据库连接信息
     * @return 修改后的名称的Identifier
     */
    public Identifier toPhysicalSequenceName(Identifier name, JdbcEnvironment jdbcEnvironment) {
        return this.apply(name,true, jdbcEnvironment);
    }

    /**
     * 对传递进来的Column名称进行字符修改
     * @param name              需要被修改的Column名称
     * @param jdbcEnvironment   底层数据库连接信息
     * @return 修改后的名称的Identifier
     */
    public Identifier toPhysicalColumnName(Identifier name, JdbcEnvironment jdbcEnvironment) {
        return this.apply(name,true, jdbcEnvironment);
    }

    /**
     * 对传递进来的名称进行字符修改
     * @param name                  需要被修改的名称
     * @param ignoreCase            是否忽略大小写判断，true保持原样，false根据数据库决定大小写
     * @param jdbcEnvironment       底层数据库连接信息
     * @return 返回修改后的名称的Identifier
     */
    private Identifier apply(Identifier name,Boolean ignoreCase ,JdbcEnvironment jdbcEnvironment){
        // A null name, such as an unset catalog or schema, stays null.
        if (name == null) {
            return null;
        }
        // The quoted flag is kept as given; only the text may change case.
        return getIdentifier(name.getText(),name.isQuoted(),ignoreCase,jdbcEnvironment);
    }

    /**
     * 根据数据库类型决定名称的大小写：postgresql转为小写，oracle、dm转为大写，其他保持不变。
     * @param name          需要被修改的名称
     * @param quoted        boolean值
     * @param ignoreCase    是否忽略大小写判断
     * @param jdbcEnvironment 底层数据库连接信息
     * @return 返回修改后的名称的Identifier
     */
    private Identifier getIdentifier(String name,boolean quoted,Boolean ignoreCase, JdbcEnvironment jdbcEnvironment) {
        // 先判断数据库，再决定大小写，忽略大小写时保持原样
        LetterCase lc = ignoreCase ? LetterCase.insensitive : lowerOrUpperCase(jdbcEnvironment);
        // upperCase falls through into default, which only breaks, so the result is the same as
        // breaking.
        switch(lc){
            case lowerCase:
                // Locale.ROOT keeps the mapping independent of the JVM's default locale, for
                // example Turkish dotted and dotless i.
                name = name.toLowerCase(Locale.ROOT);
                break;
            case upperCase:
                name = name.toUpperCase(Locale.ROOT);
            default:
                break;
        }
        return new Identifier(name, quoted);
    }

    /**
     * 截取名称，判断数据库类型
     * @param jdbcEnvironment   底层数据库连接信息
     * @return 返回一个大小写常量表示这个结果
     */
    private LetterCase lowerOrUpperCase(JdbcEnvironment jdbcEnvironment){
        Dialect dialect =  jdbcEnvironment.getDialect();
        // With no dialect, names keep their case.
        if(dialect == null){
            return LetterCase.insensitive;
        }
        // Dialect.toString gives the class name, so "org.hibernate.dialect.PostgreSQL95Dialect"
        // leaves "postgresql95dialect" here, which maps to lower case.
        String[] arr = dialect.toString().split("\\.");
        String name = arr[arr.length - 1].toLowerCase(Locale.ROOT);
        if(name.contains("postgresql")){
            return LetterCase.lowerCase;
        }else if(name.contains("oracle") || name.contains("dm")){
            return LetterCase.upperCase;
        }
        return LetterCase.insensitive;
    }

    /**
     * 判断当前字符是否要增加'_'
     */
    private boolean isUnderscoreRequired(char before, char current, char after) {
        return Character.isLowerCase(before) && Character.isUpperCase(current) && Character.isLowerCase(after);
    }
}
