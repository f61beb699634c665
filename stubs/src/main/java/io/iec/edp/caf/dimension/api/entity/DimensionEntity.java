package io.iec.edp.caf.dimension.api.entity;

import java.io.Serializable;

/**
 * Stand-in for the maker's separate "dimension" library entity (io.iec.edp.caf.dimension.api.entity.DimensionEntity),
 * which cannot be had: only the members its callers use (id, code, name, clone), as a JSON bean.
 */
@lombok.Data
public class DimensionEntity implements Serializable {
    private String id;
    private String code;
    private String name;

    @Override
    public Object clone() {
        DimensionEntity entity = new DimensionEntity();
        entity.setId(getId());
        entity.setCode(getCode());
        entity.setName(getName());
        return entity;
    }
}
