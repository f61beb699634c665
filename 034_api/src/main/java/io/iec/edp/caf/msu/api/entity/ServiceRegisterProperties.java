/*
 * Mutable settings holder; Lombok generates the getters and setters for both fields.
 */
package io.iec.edp.caf.msu.api.entity;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ServiceRegisterProperties {
    private String msuServiceName;
    private String nacosAddress;
}
