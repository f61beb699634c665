/*
 * A HashMap from field id to FieldPermission, with a helper that builds such a map from a list.
 */
package io.iec.edp.caf.permission.api.data.runtime.datapermission;

import lombok.Data;

import java.util.HashMap;
import java.util.List;

@Data
public class FieldPermissions extends HashMap<String, FieldPermission> {

    private HashMap<String, FieldPermission> permissions;

    /**
     * Builds and returns a new map and leaves this instance untouched. A null list gives an empty
     * map. The first entry wins on a duplicate id, so [A(f1), B(f1), C(f2)] becomes {f1:A, f2:C}.
     */
    public FieldPermissions getFieldPermissions(List<FieldPermission> permissions) {
        FieldPermissions mypermissions = new FieldPermissions();
        if (permissions==null)
            return mypermissions;
        for (FieldPermission permission : permissions) {
            if (!mypermissions.containsKey(permission.getFieldId()))
                mypermissions.put(permission.getFieldId(), permission);
        }

        return mypermissions;
    }

}
