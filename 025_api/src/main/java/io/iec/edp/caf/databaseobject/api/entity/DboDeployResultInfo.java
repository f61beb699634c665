/*
 * Holds a deploy outcome: an overall success value as a nullable Boolean and a map from string
 * keys to per-key Boolean results. Both stay null until set.
 */
package io.iec.edp.caf.databaseobject.api.entity;

import java.util.Map;

public class DboDeployResultInfo {

    private Boolean isDeploySuccess;

    private Map<String, Boolean> deployResult;


    public Boolean getDeploySuccess() {
        return isDeploySuccess;
    }

    public void setDeploySuccess(Boolean deploySuccess) {
        isDeploySuccess = deploySuccess;
    }

    public Map<String, Boolean> getDeployResult() {
        return deployResult;
    }

    public void setDeployResult(Map<String, Boolean> deployResult) {
        this.deployResult = deployResult;
    }
}
