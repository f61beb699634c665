/*
 * JPA entity for one built-in data operation row of table gspauthoperation, keyed by id, with a
 * code and a name; unknown JSON properties are ignored.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 数据权限操作 (built-in data operations).
 */
@Entity
@Table(name = "gspauthoperation")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class AuthOperation {
	@Id
	private String id;
	private String code;
	private String name;
}
