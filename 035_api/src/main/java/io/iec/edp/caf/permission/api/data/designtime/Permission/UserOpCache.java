package io.iec.edp.caf.permission.api.data.designtime.Permission;

import java.util.List;

import lombok.Data;

/**
 * The operation codes cached for a user, with the version of that cache.
 */
@Data
public class UserOpCache {
    private String userId;
    private List<String> opCodes;
    private String version;
}
