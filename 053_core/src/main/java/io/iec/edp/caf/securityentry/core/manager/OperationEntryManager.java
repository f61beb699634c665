/*
 * Serves function-operation entries for a security entry. getByEntryId and getAll read a full list
 * held by PersistenceUtility, loading it from the repository when it comes back null. getByEntryId
 * then fills in each entry's code and name from FuncOperationManager. getByActionId reads the
 * repository directly and ignores that list. Adding or deleting entries clears the list so the
 * next read reloads it.
 */
package io.iec.edp.caf.securityentry.core.manager;

import io.iec.edp.caf.permission.api.data.designtime.Permission.Operation;
import io.iec.edp.caf.permission.api.manager.designtime.FuncOperationManager;
import io.iec.edp.caf.permission.util.PersistenceUtility;
import io.iec.edp.caf.securityentry.api.data.OperationEntry;
import io.iec.edp.caf.securityentry.core.data.OperationEntryRepository;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.transaction.annotation.Transactional;

public class OperationEntryManager {
    private OperationEntryRepository operationEntryRepository;
    private FuncOperationManager funcOperationManager;

    public OperationEntryManager(OperationEntryRepository operationEntryRepository,
                          FuncOperationManager funcOperationManager){
        this.operationEntryRepository = operationEntryRepository;
        this.funcOperationManager = funcOperationManager;
    }

    /**
     * 根据安全条目获取功能操作
     * @param entryId
     * @return
     */
    public List<OperationEntry> getByEntryId(String entryId){
        //加载所有缓存
        List<OperationEntry> opEntryList = PersistenceUtility.getAllOpEntryCache();
        // Null means the list has not been loaded. An empty list is kept and not refetched.
        if(opEntryList == null){
            opEntryList = operationEntryRepository.findAll();
            PersistenceUtility.setAllOpEntryCache(opEntryList);
        }
        // The stream result is never null, so the null check below guards only funcops. An item
        // with a null entryId would throw here.
        opEntryList = opEntryList.stream().filter(x->x.getEntryId().equals(entryId)).collect(Collectors.toList());
        List<Operation> funcops = funcOperationManager.getOperations();

        if(opEntryList != null && funcops != null){
            for (OperationEntry operationEntry : opEntryList) {
                List<Operation> opFinds = funcops.stream().filter(x -> x.getId().equals(operationEntry.getOperationId()))
                    .collect(Collectors.toList());
                // The first operation whose id equals operationId supplies code and name. Entries
                // with no match keep both unset.
                if(opFinds != null && opFinds.size() > 0){
                    operationEntry.setOperationCode(opFinds.get(0).getCode());
                    operationEntry.setOperationName(opFinds.get(0).getName());
                }
            }
        }
        return opEntryList;
    }

    public List<OperationEntry> getAll(){
        List<OperationEntry> opEntryList = PersistenceUtility.getAllOpEntryCache();
        if (opEntryList == null) {
            opEntryList = operationEntryRepository.findAll();
            PersistenceUtility.setAllOpEntryCache(opEntryList);
        }
        return opEntryList;
    }

    /**
     * 根据actionId获取功能操作ID
     * @param entryId
     * @param actionId
     * @return
     */
    public String getByActionId(String entryId,String actionId){
        // Queries the repository on every call, so it sees rows that are missing from the shared
        // list.
        List<OperationEntry> opEntryList = operationEntryRepository.findAll();
        opEntryList =  opEntryList.stream().filter(x->x.getEntryId().equals(entryId) &&
                x.getActionId().equals(actionId)).collect(Collectors.toList());
        // Returns the operationId of the first entry matching both entryId and actionId. If none
        // matches, an unknown actionId gives an empty string.
        if (opEntryList != null && opEntryList.size() > 0) {
            return opEntryList.get(0).getOperationId();
        }
        return "";
    }

    /**
     * No transaction is declared here. Entries missing operationId or actionId are dropped, and
     * the cached list is cleared after saving.
     */
    public void addWithNoTrans(List<OperationEntry> listOpEntry) {
        listOpEntry = getValid(listOpEntry);
        if (listOpEntry == null || listOpEntry.size() <= 0)
            return;

        for (OperationEntry operationEntry : listOpEntry) {
            // The tenant and creator info are overwritten on every valid entry, while an existing
            // id is kept and only a blank id gets a new GUID.
            operationEntry.setTenantId(PersistenceUtility.getCurrentTenant());
            if (StringUtils.isBlank(operationEntry.getId()))
                operationEntry.setId(PersistenceUtility.createGuid());
            operationEntry.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
        }
        operationEntryRepository.saveAll(listOpEntry);
        PersistenceUtility.removeAllOpEntryCahce();
    }



    private List<OperationEntry> getValid(List<OperationEntry> listOpEntry) {
        // Returns null for null or empty input, which addWithNoTrans treats the same as a list
        // with no valid entries.
        if (listOpEntry == null || listOpEntry.size() <= 0)
            return null;
        return listOpEntry.stream().filter(x -> !StringUtils.isBlank(x.getOperationId()) && !StringUtils.isBlank(x.getActionId())).collect(Collectors.toList());
    }

    /**
     * 根据安全条目ID删除功能操作
     * @param entryId
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteByEntryId(String entryId) {
        // A blank entryId deletes nothing. Otherwise the delete runs in a transaction that rolls
        // back on any Exception, and the shared list is then cleared.
        if(StringUtils.isBlank(entryId))
            return;
        operationEntryRepository.deleteByEntryId(entryId);
        PersistenceUtility.removeAllOpEntryCahce();
    }
}
