package io.iec.edp.caf.sysmanager.api.data.position;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

/**
 * Position entity; the fields are those PositionSpecFactory filters on.
 */
@Entity
@Data
public class Position {
    @Id
    private String id;

    private String posGroup;

    private String code;

    private String name;
}
