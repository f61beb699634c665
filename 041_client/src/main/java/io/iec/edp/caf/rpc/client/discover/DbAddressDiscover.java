/*
 * Looks up the app server instances registered for a service unit through SUService and turns the
 * first one into a base address.
 */
package io.iec.edp.caf.rpc.client.discover;

import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.sumgr.api.SUService;
import io.iec.edp.caf.sumgr.api.entity.GspAppServerInstance;

import java.util.List;

public class DbAddressDiscover implements RpcAddressDiscover{
    private SUService suService;

    public DbAddressDiscover(SUService suService){
        this.suService = suService;
    }
    @Override
    public String getAddress(String suName){
        List<GspAppServerInstance> appservers = suService.getGspAppServerInfoBySu(suName);
        // An empty result raises a CAFRuntimeException with code ECP_CAF_EXCP_0147 instead of
        // returning null.
        if (appservers.size() == 0){
            throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0147", new String[0], (Exception)null, ExceptionLevel.Error, false);
        }
        return appservers.get(0).getAppUrl().length()==0?"http://" + appservers.get(0).getIp() + ":" + appservers.get(0).getPort():appservers.get(0).getAppUrl();
    }
}
