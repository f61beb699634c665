/*
 * JPA entity for a navigation node stored in table gspauthnav and keyed by id; nodes point to a
 * parent through parentId, and JSON input ignores unknown properties.
 */
package io.iec.edp.caf.permission.api.data.designtime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * A node of the permission navigation.
 */
@Entity
@Table(name = "gspauthnav")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class AuthNav {
	@Id
	private String id;
	private String code;
	private String name;
	private String parentId;
	private Integer sortOrder;
}
