/*
 * Gives the rest of the program one shared instance, current, through which it reads the request's
 * context: session, business and framework context, service unit, tenant, user, language and time.
 * Each read is passed to an ICAFContextService bean that is fetched from Spring on first use. Most
 * getters return null when no bean is available; the tenant getter returns -1 and the language
 * getter returns zh-CHS instead. The database type does not go through the service: it comes from
 * a fixed tenant data source and is kept in a static field. The package-private setCurrentSU is
 * the write path that CAFContextFilter uses.
 */
package io.iec.edp.caf.boot.context;

import io.iec.edp.caf.commons.dataaccess.DbType;
import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.core.context.BizContext;
import io.iec.edp.caf.core.context.FrameworkContext;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.core.session.CafSession;
import io.iec.edp.caf.core.session.WebSession;
import io.iec.edp.caf.tenancy.core.extensions.TenantDataSourceProvider;

import java.time.OffsetDateTime;

import javax.sql.DataSource;

/**
 * CAF框架上下文类
 *
 * @see CAFContextWrapper 
 *
 */

public class CAFContext {
    /**
     * Static, so every CAFContext shares it. Unknown means not resolved yet, and it also means
     * resolving again if the converter itself yields Unknown.
     */
    private static DbType masterDbType = DbType.Unknown;
    /**
     * The only instance, since the constructor is private.
     */
    public static final CAFContext current = new CAFContext();
    /**
     * Filled lazily by getService and reused by every later call.
     */
    private ICAFContextService service = null;
    private CAFContext(){
        
    }


    /**
     * 获取当前用户会话
     * @deprecated 
     * 请使用getCurrentSession
     * 
     * @return WebSession
     */
    @Deprecated
    public WebSession getSession(){
        return getService().getSession();
    }
    /**
     * 获取当前用户会话
     * @return
     */
    public CafSession getCurrentSession() {
    	return getService().getCurrentSession();
    }
    /**
     * 获取当前BizContext
     * 
     * @return BizContext
     */
    public BizContext getBizContext(){
        ICAFContextService service = getService();
        return service != null ? service.getBizContext() : null;
    }

    /**
     * 获取当前FrameworkContext
     * @return
     */
    public FrameworkContext getFrameworkContext() {
        ICAFContextService service = getService();
        return service != null ? service.getFrameworkContext() : null;
    }
    /**
     * 获取当前BizContext的ID
     * 
     * 相当于 getBizContext().getId();
     * 
     * @return
     */
    public String getContextId(){
        ICAFContextService service = getService();
        return service != null ? service.getContextId() : null;
    }

    /**
     * 获取当前服务单元名称
     */
    public String getCurrentSU() {
        ICAFContextService service = getService();
        return service != null ? service.getCurrentSU() : null;
    }

    /**
     * 设置当前服务单元名称
     * @param su 服务单元名称
     */
    void setCurrentSU(String su) {
        // Called by CAFContextFilter on each /api/ request. The cast requires the Spring bean to
        // be a CAFContextServiceImpl; any other implementation throws ClassCastException here.
        ICAFContextService service = getService();
        if(service != null) {
            ((CAFContextServiceImpl)service).setCurrentSU(su);
        }
    }
    /**
     * 获取当前会话ID
     * 
     * 可通过getCurrentSession().getId()获取
     * @return
     */
    public String getSessionId(){
        ICAFContextService service = getService();
        return service != null ? service.getSessionId() : null;
    }
    /**
     * 获取当前租户ID
     * 
     * 可通过getCurrentSession().getTenantId()获取
     * @return
     */
    public int getTenantId(){
        ICAFContextService service = getService();
        // -1 is the no-tenant value when no service is available.
        return service != null ? service.getTenantId() : -1;
    }

    /**
     * 获取当前用户ID
     * 
     * 可通过getCurrentSession().getUserId()获取
     * @return
     */
    public String getUserId(){
        ICAFContextService service = getService();
        return service != null ? service.getUserId() : null;
    }

    /**
     * 获取当前应用编码
     * 
     * @return
     */
    public String getAppCode(){
        ICAFContextService service = getService();
        return service != null ? service.getAppCode() : null;
    }

    /**
     * 获取用户登录时间
     * 
     * @return
     */
    public OffsetDateTime getLoginTime() {
        ICAFContextService service = getService();
        return service != null ? service.getLoginTime() : null;
    }
    /**
     * 获取用户语言区域标识，未取到时返回zh-CHS
     * 
     * @return
     */
    public String getLanguage(){
        ICAFContextService service = getService();
        String langauge = null;
        if(service != null)
            langauge = service.getLanguage();
        // A null from either the missing service or the session's language falls back to zh-CHS,
        // so this method never returns null.
        return langauge != null ? langauge:"zh-CHS";
    }
    /**
     * 获取当前时间
     * 
     * @return
     */
    public OffsetDateTime getCurrentDateTime() {
        ICAFContextService service = getService();
        return service != null ? service.getCurrentDateTime() : null;
    }
     /**
     * 获取数据库类型，使用默认数据源
     * 
     * @return DbType
     * @see DbType
     */
    public DbType getDbType(){
        // On first call, a connection is opened on the fixed tenant data source and its JDBC URL
        // is read. A result of Unknown keeps this test true, so the next call opens a connection
        // again.
        if(masterDbType == DbType.Unknown)
        {
            DataSource datasource = TenantDataSourceProvider.getTenantDataSource("5e4a6760-9cae-4ed6-a9f9-af5a53f56b7a");
            masterDbType = DataSourceConverter.toDbType(datasource);
        }
        return masterDbType;
    }

    /**
     * The bean is looked up once and cached on this singleton. If a lookup yields null, the next
     * call tries again.
     */
    public ICAFContextService getService() {
        if(service == null)
            service = SpringBeanUtils.getBean(ICAFContextService.class);
        return service;
    }
    
    /**
     * 获取运行时系统路径
     * @return
     */
    public String getRuntimePath() {
    	ICAFContextService service = getService();
    	return service != null ? service.getRuntimePath():null;
    }
}
