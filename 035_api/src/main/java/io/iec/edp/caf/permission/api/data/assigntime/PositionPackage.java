/*
 * JPA entity storing owner-package rows in table gsppackageposition, with every column taken from
 * OwnerPackageBase.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "gsppackageposition")
public class PositionPackage extends OwnerPackageBase {

}
