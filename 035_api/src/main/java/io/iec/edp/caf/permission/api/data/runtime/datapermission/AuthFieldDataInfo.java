/*
 * Carries the inputs for one permission check: a data or record permission ID, the data object or
 * function it applies to, an owning organization ID and a list of position IDs.
 */
package io.iec.edp.caf.permission.api.data.runtime.datapermission;

import lombok.Data;

import java.util.List;

@Data
public class AuthFieldDataInfo {
    /**
     * 数据权限ID/记录权限ID
     */
    private String authFieldId;
    /**
     * 数据对象/功能ID/功能操作ID
     */
    private String data;
    /**
     * 权属组织ID
     */
    private String assid1;
    /**
     * 岗位ID集合
     */
    private List<String> posIds;
    public AuthFieldDataInfo(){
    }
    /**
     * Stores the caller's posIds list reference as given, so later changes to that list show
     * through this object.
     */
    public AuthFieldDataInfo( String authFieldId, String data, String assid1, List<String> posIds) {
        this.authFieldId = authFieldId;
        this.data = data;
        this.assid1 = assid1;
        this.posIds = posIds;
    }
}
