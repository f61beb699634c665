/*
 * Lombok-generated bean holding ConfigDataRow records alongside dboId and targetSU strings.
 */
package io.iec.edp.caf.configdata.api.entities;

import lombok.Data;

import java.util.List;

@Data
public class ConfigDataTable {
	private String dboId;
	private String targetSU;
	private List<ConfigDataRow> rows;
}
