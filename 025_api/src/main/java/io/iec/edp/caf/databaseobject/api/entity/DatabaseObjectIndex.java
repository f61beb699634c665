/*
 * Models a database index as three boolean flags (primary key, clustered, unique) plus an ordered
 * list of column objects, on top of the shared fields of AbstractDatabaseObject. The public
 * constructor gives each new index a random UUID id and an empty column list. clone() goes through
 * the private constructor to keep the source id, then copies the fields and the columns one by
 * one. equals and hashCode combine the superclass result with the flags and the column list.
 */
package io.iec.edp.caf.databaseobject.api.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The Entity Of DBO Index.
 */
public class DatabaseObjectIndex extends AbstractDatabaseObject implements Serializable
{
	/**
	 * The annotation here and on the matching setter fixes the JSON key to this exact text.
	 */
	@JsonProperty("ifPrimary_Key")
	private boolean ifPrimary_Key;

	@JsonProperty("isCluster_Constraint")
	private boolean isCluster_Constraint;

	@JsonProperty("isUnique_Constraint")
	private boolean isUnique_Constraint;

	/**
	 * 索引中包含的字段集合
	 */
	private List<DatabaseObjectColumn> columns;
	/**
	 * Returns the live list, not a copy, so callers and clone() add columns by changing it
	 * directly.
	 */
	public final List<DatabaseObjectColumn> getColumns()
	{
		return this.columns;
	}
	public final void setColumns(List<DatabaseObjectColumn> value)
	{
		this.columns = value;
	}


	public DatabaseObjectIndex()
	{
		this(UUID.randomUUID().toString());
	}

	/**
	 * clone() calls this to reuse the source id, and then adds the column copies to the empty list
	 * created here.
	 */
	private DatabaseObjectIndex(String indexId)
	{
		this.setId(indexId);
		this.setColumns(new ArrayList<DatabaseObjectColumn>());
	}


	@Override
	public final DatabaseObjectIndex clone()
	{
		DatabaseObjectIndex index = new DatabaseObjectIndex(this.getId());
		index.setCode(this.getCode());
		index.setName(this.getName());
		index.setDescription(this.getDescription());
		index.setIfPrimary_Key(this.ifPrimary_Key);
		index.setCluster_Constraint(this.isCluster_Constraint);
		index.setUnique_Constraint(this.isUnique_Constraint);
		index.setType(this.getType());
		index.setVersion(this.getVersion());
		
		// A null or empty source list leaves the copy with its own empty list rather than null.
		if (this.getColumns() != null && this.getColumns().size() > 0)
		{
			for (DatabaseObjectColumn item : this.getColumns())
			{
				// Each column goes through its own clone() and keeps its place in the source
				// order.
				index.getColumns().add(item.clone());
			}
		}
		return index;
	}

	// region Getter,Setter

    public boolean isIfPrimary_Key()
	{
		return ifPrimary_Key;
	}

    public boolean isCluster_Constraint()
	{
		return isCluster_Constraint;
	}

    public boolean isUnique_Constraint()
	{
		return isUnique_Constraint;
	}

	@JsonProperty("ifPrimary_Key")
	public void setIfPrimary_Key(boolean ifPrimary_Key)
	{
		this.ifPrimary_Key = ifPrimary_Key;
	}

	@JsonProperty("isCluster_Constraint")
	public void setCluster_Constraint(boolean isCluster_Constraint)
	{
		this.isCluster_Constraint = isCluster_Constraint;
	}

	@JsonProperty("isUnique_Constraint")
	public void setUnique_Constraint(boolean isUnique_Constraint)
	{
		this.isUnique_Constraint = isUnique_Constraint;
	}

	// endregion



    @Override
    public String toString() {
        return "DatabaseObjectIndex(ifPrimary_Key=" + this.isIfPrimary_Key() + ", isCluster_Constraint=" + this.isCluster_Constraint() + ", isUnique_Constraint=" + this.isUnique_Constraint() + ", columns=" + this.getColumns() + ")";
    }

    /**
     * Lists compare element by element in order, so the same columns in a different order make two
     * indexes unequal. canEqual keeps the check symmetric when a subclass is involved.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DatabaseObjectIndex)) return false;
        final DatabaseObjectIndex other = (DatabaseObjectIndex) o;
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        if (this.isIfPrimary_Key() != other.isIfPrimary_Key()) return false;
        if (this.isCluster_Constraint() != other.isCluster_Constraint()) return false;
        if (this.isUnique_Constraint() != other.isUnique_Constraint()) return false;
        final Object this$columns = this.getColumns();
        final Object other$columns = other.getColumns();
        if (this$columns == null ? other$columns != null : !this$columns.equals(other$columns)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DatabaseObjectIndex;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        // Each flag multiplies by 59 and then adds 79 when true or 97 when false. For example, a
        // super hash of 1 with a true primary-key flag gives 1*59+79 = 138 before the next step.
        result = result * PRIME + (this.isIfPrimary_Key() ? 79 : 97);
        result = result * PRIME + (this.isCluster_Constraint() ? 79 : 97);
        result = result * PRIME + (this.isUnique_Constraint() ? 79 : 97);
        final Object $columns = this.getColumns();
        result = result * PRIME + ($columns == null ? 43 : $columns.hashCode());
        return result;
    }
}
