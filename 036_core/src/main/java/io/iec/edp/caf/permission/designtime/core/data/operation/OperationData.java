/*
 * JPA entity for a function operation row in table gspoperation, with audit columns and a list of
 * child rows that is kept only in memory. toOperation turns a row and, recursively, all of its
 * children into the API Operation tree. Properties are copied by matching name and type through
 * Spring's BeanUtils.
 */
package io.iec.edp.caf.permission.designtime.core.data.operation;

import io.iec.edp.caf.permission.api.data.designtime.Permission.Operation;
import io.iec.edp.caf.permission.api.data.designtime.Permission.OperationType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import org.springframework.beans.BeanUtils;

/**
 * 功能操作表 (the stored form of {@link Operation}).
 */
@Entity
@Table(name = "gspoperation")
@Data
public class OperationData {
    @Id
    private String id;
    private String code;
    private String name;
    private String parentId;
    private String businessId;
    private OperationType type;
    private Integer sortOrder;
    private Date createdTime;
    private String creator;
    private Date lastModifiedTime;
    private String lastModifier;
    @Transient
    private List<OperationData> children;

    /**
     * Stamps the creator and creation time together; setEditInfo below stamps the last modifier
     * and time.
     */
    public void setCreateInfo(String user, Date date) {
        this.setCreator(user);
        this.setCreatedTime(date);
    }

    public void setEditInfo(String user, Date date) {
        this.setLastModifier(user);
        this.setLastModifiedTime(date);
    }

    /**
     * The operation with its children (recursively).
     */
    public Operation toOperation() {
        Operation op = new Operation();
        // Children are excluded because the element types differ (OperationData versus Operation),
        // so they are converted one by one below. Operation.flag has no counterpart here and stays
        // null.
        BeanUtils.copyProperties(this, op, "children");
        // A null children list stays null in the result instead of becoming empty; an empty list
        // gives an empty list.
        if (children != null) {
            List<Operation> list = new ArrayList<>();
            for (OperationData child : children) {
                list.add(child.toOperation());
            }
            op.setChildren(list);
        }
        return op;
    }
}
