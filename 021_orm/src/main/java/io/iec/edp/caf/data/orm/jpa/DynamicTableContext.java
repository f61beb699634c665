/*
 * Holds per-thread table-name mappings for dynamic tables in a ThreadLocal and is opened with
 * createContext, for use in try-with-resources. Nested createContext calls on one thread merge
 * their mappings into the same info object, and later keys overwrite earlier ones. Closing a
 * context made by createContext clears the thread's info at once outside a transaction. Inside a
 * transaction it registers a synchronization that clears the info when the transaction ends.
 * Contexts from getContext only read and never clear.
 */
package io.iec.edp.caf.data.orm.jpa;

import io.iec.edp.caf.commons.utils.InvokeService;
import io.iec.edp.caf.commons.utils.SpringBeanUtils;

import java.util.Map;

import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 此类为动态表的上下文
 */
public class DynamicTableContext implements AutoCloseable
{
	private final static ThreadLocal<DynamticTableInfo> threadLocal = new ThreadLocal<>();
	/**
	 * True only for contexts built from mappings, so close clears the ThreadLocal only for those.
	 */
	private  boolean flushable ;
	private DynamicTableContext(Map<String,String> tableNameMappings)
	{
		flushable = true ;
		DynamticTableInfo info = threadLocal.get() ;
		if(info == null)
		{
			info = new DynamticTableInfo();
			info.setDynamicTableNames(tableNameMappings);
		}
		else
		{
			info.getDynamicTableNames().putAll(tableNameMappings);
		}

		threadLocal.set(info);
	}
	private DynamicTableContext() {
		flushable = false ;
	}

	public static DynamicTableContext createContext(Map<String,String> tableNameMappings)
	{
		return new DynamicTableContext(tableNameMappings) ;
	}
	static  DynamicTableContext getContext(){
		return  new DynamicTableContext();
	}
	public DynamticTableInfo getDynamicTableInfo()
	{
		return threadLocal.get();
	}

	@Override
	public void close() throws Exception {
		if(flushable)
		{
			if(!isInTransaction())
			{
				threadLocal.set(null);
			}
		}
	}
	private boolean isInTransaction() {
	    JpaTransactionManager manager = SpringBeanUtils.getBean(JpaTransactionManager.class);
	    if(manager == null)
	        return false;
	    // Reflection calls the manager's protected doGetTransaction, then hasTransaction on the
	    // result, to learn whether this thread has an active transaction.
	    Object transaction = InvokeService.invokeProtectedMethod(manager, "doGetTransaction");
        if(transaction == null)
            return false;
	    boolean inTransaction = (boolean) InvokeService.invokeMethod(transaction, "hasTransaction");
	    if (inTransaction) {
            // Inside a transaction the clear waits until the transaction completes, whether it
            // commits or rolls back.
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCompletion(int status) {
                    threadLocal.set(null); // 事务结束后再清理threadlocal
                }
            });
        }
	    return inTransaction;
    }
}
