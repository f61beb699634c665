/*
 * Carries an authorization id, an operation, a year and a list of field data infos. Lombok adds
 * accessors and both an empty and an all-field constructor.
 */
package io.iec.edp.caf.permission.api.data.runtime.datapermission;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MultiDataPermissionContext {

    private String authorizationId;
    private String authOp;
    private String year;
    List<AuthFieldDataInfo> authFieldDataInfos;
}
