/*
 * Parses a delimited key=value connection string into a case-insensitive map and exposes typed
 * getters for common settings. The constructor parses once; each getter looks its keyword up
 * through get and either returns the text, applies a fixed default, or parses an integer.
 * Database-specific subclasses override getters to read other keywords or defaults.
 */
package io.iec.edp.caf.commons.dataaccess;

import java.util.HashMap;
import java.util.Map;

public class DbConnectionStringBuilder {

    private String connectionString;

    private Map<String, String> pairs = null;

    /**
     * Passed to String.split, so it is read as a regular expression; changing it does not re-parse
     * the current string.
     */
    private String token = ";";

    public DbConnectionStringBuilder(String connectionString) {
        setConnectionString(connectionString);
    }

    public Object get(String keyword) {
        if (keyword == null || pairs == null)
            return null;
        // Lowercasing and trimming matches how keys were stored, so "Server" finds "server".
        String key = keyword.toLowerCase().trim();
        return pairs.getOrDefault(key,null);
    }


    public void setConnectionString(String connectionString) {
        this.connectionString = connectionString;
        pairs = new HashMap<>();
        if (connectionString == null)
            return;
        String[] arr = connectionString.split(token);
        if (arr == null)
            return;
        String item = null;
        for (int i = 0; i < arr.length; i++) {
            item = arr[i];
            // Limit 2 keeps any later '=' inside the value; items without '=' are skipped, and a
            // repeated key keeps its last value.
            String[] nameValue = item.split("=", 2);
            if (nameValue != null && nameValue.length == 2) {
                // Only keys are normalized; values keep their surrounding spaces.
                pairs.put(nameValue[0].toLowerCase().trim(), nameValue[1]);
            }
        }
    }


    public String getServer() {
        return (String) this.get("Server");
    }

    public int getPort() {
        Object o = this.get("Port");
        if (o == null)
            return -1;
        // Throws NumberFormatException when the value is not a plain integer, including one padded
        // with spaces.
        return Integer.parseInt(o.toString());
    }

    public String getUser() {
        return (String) this.get("User");
    }

    public String getPassword() {
        return (String) this.get("Password");
    }

    public String getDatabase() {
        return (String) this.get("Database");
    }

    public int getConnectionTimeout() {
        Object o = this.get("ConnectionTimeout");
        if (o == null)
            return 30;
        return Integer.parseInt(o.toString());
    }

    public int getCommandTimeout() {
        Object o = this.get("CommandTimeout");
        if (o == null)
            return 120;
        return Integer.parseInt(o.toString());
    }

    public int getPoolSize() {
        Object o = this.get("MaxPoolSize");
        if (o == null)
            return 10;
        return Integer.parseInt(o.toString());
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
