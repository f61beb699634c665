/*
 * Lazily creates one shared loader for the maximum-length configuration of database object names
 * and exposes the configuration it loaded.
 */
package io.iec.edp.caf.databaseobject.common.helper;

import io.iec.edp.caf.databaseobject.api.configuration.ObjectNameMaxLengthConfiguration;
import io.iec.edp.caf.databaseobject.api.configuration.ObjectNameMaxLengthLoader;

import java.io.IOException;

public class ObjectMaxLengthHelper extends ObjectNameMaxLengthLoader {
    private static ObjectMaxLengthHelper instance;

    /**
     * The first successful call builds the instance; if construction throws, the field stays null
     * and the next call tries again.
     */
    public static ObjectMaxLengthHelper getInstance() throws IOException {
        if (instance != null) return instance;
        instance = new ObjectMaxLengthHelper();
        return instance;
    }

    private ObjectMaxLengthHelper() throws IOException {
        super();
    }

    public final ObjectNameMaxLengthConfiguration GetObjectNameMaxLengthConfiguration() {
        // Returns the configuration held by the inherited loader.
        return this.getDatabaseObjectConfiguration();
    }
}
