/*
 * Pairs a data or record permission ID with the field's read/write state; Lombok supplies
 * accessors plus no-arg and all-args constructors.
 */
package io.iec.edp.caf.permission.api.data.runtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.FieldAccessType;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ColumnAssignmentResult {
    /**
     * Leaves fieldAccessType null until a setter assigns it.
     */
    public ColumnAssignmentResult(String dataId) {
        this.dataId = dataId;
    }

    /**
     * 数据权限ID/记录权限ID
     */

    private String dataId;
    /**
     * 读写状态
     */

    private FieldAccessType fieldAccessType;
}
