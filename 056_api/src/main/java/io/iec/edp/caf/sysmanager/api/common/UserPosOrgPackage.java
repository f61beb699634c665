/*
 * Pairs the user-position-organization links to add with those to remove.
 */
package io.iec.edp.caf.sysmanager.api.common;

import io.iec.edp.caf.sysmanager.api.data.user.UserPosOrg;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserPosOrgPackage {
    /**
     * Fields are public and also get Lombok accessors.
     */
    public List<UserPosOrg> adding;

    public List<UserPosOrg> removing;
}
