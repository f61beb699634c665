package io.iec.edp.caf.tenancy.core.context;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.tenancy.api.context.MultiTenantContextInfo;

import java.util.function.Supplier;

/**
 * Tenant routing information of the current thread. When none is set it is taken from the current
 * CAF context; without a signed-in session the master database is used.
 */
public class MultiTenantContextHolder {
    private static final ThreadLocal<MultiTenantContextInfo> holder = new ThreadLocal<>();

    public static MultiTenantContextInfo get() {
        MultiTenantContextInfo info = holder.get();
        if (info != null) {
            return info;
        }
        info = new MultiTenantContextInfo();
        ICAFContextService contextService = SpringBeanUtils.getBean(ICAFContextService.class);
        if (contextService == null || contextService.getCurrentSession() == null) {
            info.setMasterDb(true);
            return info;
        }
        info.setTenantId(contextService.getTenantId());
        info.setAppCode(contextService.getAppCode());
        info.setServiceUnit(contextService.getCurrentSU());
        return info;
    }

    public static void set(MultiTenantContextInfo info) {
        holder.set(info);
    }

    public static void purge() {
        holder.remove();
    }

    /**
     * Runs work on the master database, e.g. reading the tenancy tables that route the tenants.
     */
    public static <T> T onMasterDb(Supplier<T> work) {
        MultiTenantContextInfo previous = holder.get();
        MultiTenantContextInfo master = new MultiTenantContextInfo();
        master.setMasterDb(true);
        holder.set(master);
        try {
            return work.get();
        } finally {
            if (previous == null) {
                holder.remove();
            } else {
                holder.set(previous);
            }
        }
    }
}
