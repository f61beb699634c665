package io.iec.edp.caf.databaseobject.api.configuration;

import java.io.Serializable;

/**
 * The type Sql reflector.
 *
 */
public class SQLReflector extends BaseConfig implements Serializable {

}
