/*
 * JPA entity storing owner-package rows in table gsppackageuser, with every column taken from
 * OwnerPackageBase.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "gsppackageuser")
public class UserPackage extends OwnerPackageBase {

}
