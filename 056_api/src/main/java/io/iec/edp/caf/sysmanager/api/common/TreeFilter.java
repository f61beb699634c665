package io.iec.edp.caf.sysmanager.api.common;

import lombok.Data;

/**
 * Filter of tree-shaped objects (organizations, groups); a layer of 0 or below means no layer filter.
 */
@Data
public class TreeFilter {
    private int layer;

    private String path;

    private String parentId;

    private String code;

    private String name;

    private String codeOrName;
}
