/*
 * Declares read-only lookups for tenants, app instances and database connections, plus a tenant id
 * change. Most lookups take an int dataSource first, and the tenant queries take a lan argument.
 */
package io.iec.edp.caf.tenancy.api;

import io.iec.edp.caf.tenancy.api.entity.AppInstanceInfo;
import io.iec.edp.caf.tenancy.api.entity.DbConnectionInfo;
import io.iec.edp.caf.tenancy.api.entity.Tenant;

import java.io.IOException;
import java.util.List;

public interface ITenantService {

	List<Tenant> getAllTenants(String lan);

	Tenant getTenant(int dataSource, String tenantId);

	Tenant getByCode(String tenantCode, String lan);

	String getApplicationURL(int dataSource, String appInstId);

	List<AppInstanceInfo> getAllAppInstInfos(int dataSource);

	AppInstanceInfo getAppInstanceInfo(int dataSource, String appId);

	List<DbConnectionInfo> getAllDBConnInfos(int dataSource, String appId);

	String getDBConnectionId(int dataSource, String suId, String appId);

	DbConnectionInfo getDBConnInfo(int dataSource, String suId,
									String appInstanceId);

	/**
	 * Callers must handle the declared IOException, which can arise while the id is changed.
	 */
	void changeTenantId(String orignId, String newId) throws IOException;
}
