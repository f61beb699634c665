/*
 * Remote service contract, exposed as rulePreAnalysis, that takes a result table name and one
 * authorization field and returns an Auresult list.
 */
package io.iec.edp.caf.permission.api.manager.assigntime;

import io.iec.edp.caf.permission.api.data.assigntime.Auresult;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.List;

@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "rulePreAnalysis")
public interface RulePreAnalysisManager {

    /**
     * The field is sent under the RPC name authFieldObj.
     */
    List<Auresult> rulePreAnalysisForPos(@RpcParam(paramName = "resultTableName") String resultTableName
            , @RpcParam(paramName = "authFieldObj") AuthField authfield);
}
