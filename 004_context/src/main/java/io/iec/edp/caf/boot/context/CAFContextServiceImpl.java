/*
 * Implements the context service behind CAFContext by reading values bound to the current thread.
 * BizContext and FrameworkContext come from their holders, and the session-based getters all go
 * through getCurrentSession. The current service unit is kept in a static inheritable
 * thread-local, which CAFContextFilter fills for each request through setCurrentSU. The database
 * type and the runtime path are computed on first use and then cached in instance fields.
 */
package io.iec.edp.caf.boot.context;

import io.iec.edp.caf.boot.security.CAFSecurityWebSessionHolder;
import io.iec.edp.caf.commons.dataaccess.DbType;
import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.core.context.BizContext;
import io.iec.edp.caf.core.context.FrameworkContext;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.core.session.CafSession;
import io.iec.edp.caf.core.session.ICurrentSessionManager;
import io.iec.edp.caf.core.session.WebSession;
import io.iec.edp.caf.core.session.core.CAFSessionThreadHolder;
import io.iec.edp.caf.sumgr.api.IServiceUnitAware;
import io.iec.edp.caf.tenancy.api.ITenantService;
import io.iec.edp.caf.tenancy.core.extensions.TenantDataSourceProvider;

import java.time.OffsetDateTime;

import javax.sql.DataSource;

import io.iec.edp.caf.commons.utils.ClassPathUtils;
import org.springframework.boot.system.ApplicationHome;

/**
 * 上下文服务实现：会话优先取web会话，取不到时取当前线程中的会话
 */
public class CAFContextServiceImpl implements  ICAFContextService, ICurrentSessionManager {

    private ITenantService tenantService = null;

    private IServiceUnitAware serviceUnitAware;

    private DbType masterDbType = DbType.Unknown;

    /**
     * Inheritable, so a thread created while a unit is set starts with that unit. It is static and
     * therefore shared by every instance.
     */
    private static final ThreadLocal<String> tlCurrentSU = new InheritableThreadLocal<>();

    private String startupPath;

    @Override
    @Deprecated
    public WebSession getSession() {
        return CAFSecurityWebSessionHolder.getSession();
    }

    public CafSession getCurrentSession(){
    	CafSession session = CAFSecurityWebSessionHolder.getCafSession();
    	if(session == null) {
    		session =  CAFSessionThreadHolder.getCurrentSession();
    	}
    	return session;
    }

    @Override
    public BizContext getBizContext() {
        return CAFBizContextHolder.getCurrentContext().orElse(null);
    }
    
    public FrameworkContext getFrameworkContext() {
    	return CAFFrameworkContextHolder.getCurrentContext().orElse(null);
    }

    @Override
    public String getContextId() {
        BizContext context = getBizContext();
        if(context != null)
            return context.getId();
        return null;
    }



    @Override
    public String getCurrentSU() {
        return tlCurrentSU.get();
    }

    public void setCurrentSU(String su) {
        // IServiceUnitAware is fetched from Spring on the first call and kept.
        if(serviceUnitAware == null) {
            this.serviceUnitAware = SpringBeanUtils.getBean(IServiceUnitAware.class);
        }
        String realSuName = su;
        // Example: with Sys enabled, SYS is stored as Sys. An unmatched name such as foo is stored
        // as given, and so are null and empty.
        if(su != null && !"".equals(su)) {
            realSuName = serviceUnitAware.getEnabledServiceUnits().stream().filter(d -> su.equalsIgnoreCase(d)).findFirst().orElse(su);
        }
        tlCurrentSU.set(realSuName);
    }

    @Override
    public String getSessionId() {
        CafSession session = this.getCurrentSession();
        if(session == null)
            return null;
        return session.getId();
    }

    @Override
    public int getTenantId() {
        CafSession session = this.getCurrentSession();
        if(session == null)
            return -1;
        // -1 signals no session (or a session without a tenant), the same value CAFContext returns
        // when there is no service.
        return session.getTenantId() == null ? -1 : session.getTenantId();
    }

    @Override
    public String getUserId() {
        CafSession session = this.getCurrentSession();
        if(session == null)
            return null;
        return session.getUserId();
    }

    @Override
    public String getAppCode() {
        // A fixed value that does not depend on the session.
        return "pg01";
    }

    @Override
    public OffsetDateTime getLoginTime() {
        CafSession session = this.getCurrentSession();
        if(session == null)
            return null;
        // The session's creation date serves as the login time.
        return session.getCreationDate().toOffsetDateTime();
    }

    @Override
    public String getLanguage() {
    	CafSession session = this.getCurrentSession();
        if(session == null)
            return null;
        return session.getLanguage();
    }

    @Override
    public OffsetDateTime getCurrentDateTime() {
        // Taken from the local clock with the system default offset; it is not tied to the
        // session.
        return OffsetDateTime.now();
    }

    /**
     * Resolved the same lazy way as CAFContext.getDbType, but cached per instance. Each copy is
     * separate, so both may open a connection on first use.
     */
    public DbType getDbType() {
        if(masterDbType == DbType.Unknown)
        {
            DataSource datasource = TenantDataSourceProvider.getTenantDataSource("5e4a6760-9cae-4ed6-a9f9-af5a53f56b7a");
            masterDbType = DataSourceConverter.toDbType(datasource);
        }
        return masterDbType;
    }

    private ITenantService getTenantService() {
        if(tenantService == null){
            ITenantService service = SpringBeanUtils.getBean(ITenantService.class);
            tenantService = service;
        }
        return tenantService;
    }

    @Override
    public String getRuntimePath() {
    	// Computed once and cached, so later calls return the same string even if CAF_BOOT_HOME
    	// changes afterwards.
    	if(this.startupPath == null) {
	    	ApplicationHome home = new ApplicationHome(deduceMainApplicationClass());
	    	// The result is the parent of the application home directory, with backslashes turned
	    	// into slashes. For example, C:\app\lib gives C:/app.
	    	// CAF_BOOT_HOME, when set, names the root for the whole program (ClassPathUtils).
	    	String path = System.getenv("CAF_BOOT_HOME") != null ? ClassPathUtils.getRuntimePath()
	    			: home.getDir().getParentFile().getAbsolutePath().replaceAll("\\\\", "/");
	    	this.startupPath = path; 
    	}
    	return this.startupPath;
    }
    
    /**
     * Walks the stack of a new exception for the first frame whose method is named main and loads
     * that frame's class. It returns null when the calling thread's stack has no main frame or the
     * class cannot be loaded.
     */
    Class<?> deduceMainApplicationClass() {
		try {
			StackTraceElement[] stackTrace = new RuntimeException().getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				if ("main".equals(stackTraceElement.getMethodName())) {
					return Class.forName(stackTraceElement.getClassName());
				}
			}
		} catch (ClassNotFoundException ex) {
			return null;
		}
		return null;
	}

}
