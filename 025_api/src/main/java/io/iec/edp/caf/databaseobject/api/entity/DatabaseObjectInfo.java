/*
 * Carries the shared database-object fields from AbstractDatabaseObject plus a file path, with
 * plain accessors.
 */
package io.iec.edp.caf.databaseobject.api.entity;

/**
 * The Entity Of DBO.
 */
public class DatabaseObjectInfo extends AbstractDatabaseObject
{
	private String filePath;

	public final String getFilePath()
	{
		return this.filePath;
	}
	public final void setFilePath(String value)
	{
		this.filePath = value;
	}
}
