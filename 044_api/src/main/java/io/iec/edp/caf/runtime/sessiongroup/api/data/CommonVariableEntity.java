/*
 * Carries tab, function, application, entrance, business object and menu identifiers plus a map of
 * named values.
 */
package io.iec.edp.caf.runtime.sessiongroup.api.data;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Map;

/**
 * The all-args constructor takes the fields in declaration order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CommonVariableEntity {
    private String tabId;

    private String funcId;

    private String appId;

    private String appEntrance;

    private String boId;

    private String menuName;

    private Map<String, Object> items;
}
