package io.iec.edp.caf.sysmanager.api.common;

import lombok.Data;

/**
 * Filter by group and by code / name substrings.
 */
@Data
public class CommonFilter {
    private String groupId;

    private String code;

    private String name;

    private String codeOrName;
}
