/*
 * JPA entity for a permission object in table gspauthorization. It extends DeepClone, so deepClone
 * can copy it together with everything it references. The fields marked @Transient are not
 * columns: they hold the object's operations, auth entries and child objects, plus two flags, all
 * filled in memory by callers. The two helper methods stamp the audit columns.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.common.DeepClone;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 权限对象实体类: type "1" ordinary, "2" independent, "99" a business-object node of the tree.
 */
@Entity
@Table(name = "gspauthorization")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@NoArgsConstructor
public class Authorization extends DeepClone {
	private static final long serialVersionUID = 28L;
	@Id
	private String id;
	private String code;
	private String name;
	private String businessId;
	private String parentId;
	private String type;
	private Integer sortOrder;
	private String note;
	/**
	 * Transient fields are not persisted, but deepClone still serializes them, so the elements of
	 * these lists must be serializable or the copy throws.
	 */
	@Transient
	private Boolean isCustomType;
	@Transient
	private Boolean isParentNav;
	@Transient
	private List<AuthorizationOp> authOps;
	@Transient
	private List<AuthEntry> authEntry;
	@Transient
	private List<Authorization> children;
	private Date createdTime;
	private String creator;
	private Date lastModifiedTime;
	private String lastModifier;

	/**
	 * Stamps the creator and creation time together; setEditInfo below stamps the last modifier
	 * and time in the same way.
	 */
	public void setCreateInfo(String user, Date date) {
		this.setCreator(user);
		this.setCreatedTime(date);
	}

	public void setEditInfo(String user, Date date) {
		this.setLastModifier(user);
		this.setLastModifiedTime(date);
	}
}
