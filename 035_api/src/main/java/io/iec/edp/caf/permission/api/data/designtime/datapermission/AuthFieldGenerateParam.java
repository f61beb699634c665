/*
 * A JSON-bound set of the settings an auth field is generated from: its identity, how operations
 * are fetched, the data source with its key, code and name columns and filter, the hierarchy, list
 * elements, rule type, year handling and partition table. Lombok supplies the accessors, and
 * unknown JSON properties are ignored.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

/**
 * What an interface-generated auth field (AuthFieldManager.generateAuthfield) is built from.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthFieldGenerateParam {
	private String id;
	private String code;
	private String name;
	private FetcherType aoFetcherType;
	private String dataSourceId;
	private String dataSourceType;
	private Boolean auDataControl;
	private String key;
	private String codeRow;
	private String nameRow;
	private String filter;
	private HierarchicalInfo hierarchicalInfo;
	private HierarchicalType hierarchicalType;
	private List<String> listElements;
	private RuleType ruleType;
	private Boolean isYear;
	private String yearVariable;
	private String partitionTable;
	private String parentId;
	private Boolean displayTree;
}
