/*
 * Maps an authorization object and its authorized operation to a function point, as a JPA entity
 * in table gspauthopmap that is also read and written as JSON. Only the IDs and timestamps are
 * persisted; the function point name and the creator and modifier codes and names are transient
 * and must be set outside persistence. setCreateInfo and setEditInfo stamp each audit pair in one
 * call.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.common.DeepClone;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality covers this class's fields, transient display fields included, and ignores DeepClone
 * state.
 */
@Entity
@Table(name = "gspauthopmap")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = false)
public class AuthOpMap extends DeepClone {
	/**
	 * ID
	 */
	@Id
	private String id;

	/**
	 * 授权对象ID
	 */
	private String authorizationId;
	/**
	 * 授权功能ID
	 */
	private String authOpId;
	/**
	 * 功能点ID
	 */
	private String funcOpId;
	/**
	 * 功能点名称
	 */
	@Transient
	private String funcOpName;
	/**
	 * 创建时间
	 */
	private Date createdTime;
	/**
	 * 创建人ID
	 */
	private String creator;
	/**
	 * 创建人编号
	 */
	@Transient
	private String creatorCode;
	/**
	 * 创建人名称
	 */
	@Transient
	private String creatorName;
	/**
	 * 最后修改时间
	 */
	private Date lastModifiedTime;
	/**
	 * 最后修改人ID
	 */
	private String lastModifier;
	/**
	 * 最后修改人编号
	 */
	@Transient
	private String lastModifierCode;
	/**
	 * 最后修改人名称
	 */
	@Transient
	private String lastModifierName;

	/**
	 * Fills only the creator and creation time; the last-modified pair stays as it was, so call
	 * setEditInfo too if those columns must be set on a new record.
	 */
	public void setCreateInfo(String user, Date date) {
		this.setCreator(user);
		this.setCreatedTime(date);
	}

	/**
	 * Overwrites only the last modifier and time, leaving the creator and creation time unchanged.
	 */
	public void setEditInfo(String user, Date date) {
		this.setLastModifier(user);
		this.setLastModifiedTime(date);
	}
}
