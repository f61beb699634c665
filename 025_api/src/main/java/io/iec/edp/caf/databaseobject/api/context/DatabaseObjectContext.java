/*
 * Keeps static settings for database object resources: the fixed ".dbo" suffix, the fixed default
 * folder "dbo", and a root relative path that stays null until its setter is called.
 */
package io.iec.edp.caf.databaseobject.api.context;

/**
 * 数据库对象执行的上下文
 *
 */
public class DatabaseObjectContext {
	/**
	 * Static, so every caller in the process sees the value last set.
	 */
	private static String DBORootRelativePath;

	/**
	 * 资源后缀名
	 *
	 * @return
	 */
	public static String getSuffix() {
		return ".dbo";
	}

	/**
	 * 资源路径
	 *
	 * @return 路径
	 */
	public static String getDBORootRelativePath() {
		return DBORootRelativePath;
	}

	public static void setDBORootRelativePath(String value) {
		DBORootRelativePath = value;
	}

	public static String getDefaultFolder() {
		return "dbo";
	}

}
