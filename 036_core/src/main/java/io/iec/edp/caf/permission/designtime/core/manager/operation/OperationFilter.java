package io.iec.edp.caf.permission.designtime.core.manager.operation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * 功能操作查询条件 (the JSON of the searchbusiness "param"); blank parts do not filter.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperationFilter {
    private String code;
    private String name;
    private String codeOrName;
}
