package io.iec.edp.caf.databaseobject.api.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A plug-in named in a configuration file: the class that implements it.
 */
@lombok.Data
public class BaseConfig implements Serializable {
    @JsonProperty("ClassName")
    private String className;
}
