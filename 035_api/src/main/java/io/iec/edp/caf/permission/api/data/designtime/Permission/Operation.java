package io.iec.edp.caf.permission.api.data.designtime.Permission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 功能操作 (a permission point of the functions); flag "1" marks an operation of a business object.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Operation {
    private String id;
    private String code;
    private String name;
    private String parentId;
    private String businessId;
    private OperationType type;
    private Integer sortOrder;
    private String flag;
    private List<Operation> children;
    private Date createdTime;
    private String creator;
    private Date lastModifiedTime;
    private String lastModifier;
}
