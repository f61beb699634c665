/*
 * Case rule that the physical naming strategy picks from the dialect.
 */
package io.iec.edp.caf.data.orm.jpa;

/**
 * 内置数据库的枚举常量，主要是为了表名和列名的大小写的界定
 */
@SuppressWarnings("all")
enum LetterCase {
    upperCase, lowerCase, insensitive
}
