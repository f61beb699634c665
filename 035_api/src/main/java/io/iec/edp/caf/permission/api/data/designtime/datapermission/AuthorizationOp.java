/*
 * Persistent record of one operation under an authorization, which JPA maps to the
 * gspauthorizationop table and for which Lombok generates the accessors and both constructors.
 * Fields marked transient, such as the operation maps and the creator and modifier code and name,
 * travel with the object in memory and in JSON but are not stored as columns. Audit user and time
 * are always set in pairs by the two helper methods.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.caf.data.jpa.repository.CafI18nStringColumn;
import io.iec.edp.caf.permission.api.data.common.DeepClone;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "gspauthorizationop")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AuthorizationOp extends DeepClone {
	@Id
	private String id;
	private String opId;
	private String authorizationId;
	private String code;
	@CafI18nStringColumn
	private String name;
	private int type;
	private int sortorder;
	/**
	 * Not a column, so an entity loaded from the table has no maps until code sets this list.
	 */
	@Transient
	private List<AuthOpMap> authOpMaps;
	private Date createdTime;
	private String creator;
	@Transient
	private String creatorCode;
	@Transient
	private String creatorName;
	private Date lastModifiedTime;
	private String lastModifier;
	@Transient
	private String lastModifierCode;
	@Transient
	private String lastModifierName;

	public void setCreateInfo(String user, Date date) {
		this.setCreator(user);
		this.setCreatedTime(date);
	}

	public void setEditInfo(String user, Date date) {
		this.setLastModifier(user);
		this.setLastModifiedTime(date);
	}
}
