/*
 * Lombok @Data bean carrying the connection settings for a database, typed by DbType, along with
 * an FIYears string list and a HashMap of extra string parameters.
 */
package io.iec.edp.caf.configdata.api.entities;

import io.iec.edp.caf.commons.dataaccess.DbType;
import lombok.Data;

import java.util.HashMap;
import java.util.List;

@Data
public class DataTransferParam {
    private String dBServer;
    private String dBName;
    private DbType dbType;
    private String port;
    private String userID;
    private String password;
    private List<String> FIYears;
    private HashMap<String, String> extendParams;
}
