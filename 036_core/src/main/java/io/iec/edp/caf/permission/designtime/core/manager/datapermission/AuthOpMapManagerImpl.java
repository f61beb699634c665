/*
 * Maintains operation-range mappings tied to authorization instances. Writes go to the repository
 * and then clear the shared all-mappings cache. The two removals run inside an explicit JPA
 * transaction and clear the cache only after a successful commit. Reads come from that cache,
 * which is loaded from the repository on a miss: getAll hands out deep clones, while getByAuOpId
 * filters the cached instances directly.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission;

import io.iec.edp.caf.commons.transaction.JpaTransaction;
import io.iec.edp.caf.commons.transaction.TransactionPropagation;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpMap;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthOpMapManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthOpMapRepository;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Primary;

/**
 * 权限范围管理类
 */
@Primary
public class AuthOpMapManagerImpl implements AuthOpMapManager {

    private AuthOpMapRepository authOpMapRepository;

    public AuthOpMapManagerImpl(AuthOpMapRepository authOpMapRepository) {
        this.authOpMapRepository = authOpMapRepository;
    }

    /**
     * 批量添加授权实例关联的操作范围
     *
     * @param opMaps
     */
    public void add(List<AuthOpMap> opMaps) {
        // A null or empty list does nothing, not even a cache clear. Blank IDs get a new GUID, and
        // each entry is stamped with the current user and date before one batch save.
        if (opMaps != null && opMaps.size() > 0) {
            for (AuthOpMap opMap : opMaps) {
                if (StringUtils.isBlank(opMap.getId()))
                    opMap.setId(PersistenceUtility.createGuid());
                opMap.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
            }
            authOpMapRepository.saveAll(opMaps);
            PersistenceUtility.removeAllAuthOpMapCahce();
        }
    }

    public void remove(String authId) {
        JpaTransaction tran = JpaTransaction.getTransaction();
        try {
            // REQUIRED joins a caller's open transaction or starts a new one. On any failure it is
            // rolled back and the exception is rethrown, so the cache clear below is skipped.
            tran.begin(TransactionPropagation.REQUIRED);
            authOpMapRepository.deleteByAuthorizationId(authId);
            tran.commit();
        } catch (Exception e) {
            tran.rollback();
            throw e;
        }
        PersistenceUtility.removeAllAuthOpMapCahce();
    }

    public void removeByOp(String authId, String authOpId, String funcOpId) {
        JpaTransaction tran = JpaTransaction.getTransaction();
        try {
            tran.begin(TransactionPropagation.REQUIRED);
            authOpMapRepository.deleteByAuthorizationIdAndAuthOpIdAndFuncOpId(authId, authOpId, funcOpId);
            tran.commit();
        } catch (Exception e) {
            tran.rollback();
            throw e;
        }
        PersistenceUtility.removeAllAuthOpMapCahce();
    }

    @Override
    public List<AuthOpMap> getAll() {
        // Cloning each item keeps callers' edits from changing the shared cached entries; any
        // cloning failure is replaced by a RuntimeException with a fixed message.
        List<AuthOpMap> listCache = getAllNoClone();
        //逐项深拷贝缓存数据
        List<AuthOpMap> list = new ArrayList<AuthOpMap>();
        try {
            for (AuthOpMap item : listCache) {
                list.add((AuthOpMap) item.deepClone());
            }
            return list;
        } catch (Exception ex) {
            throw new RuntimeException("复制权限字段出错！");
        }
    }

    /*不进行CLONE，直接返回缓存*/
    private List<AuthOpMap> getAllNoClone() {
        List<AuthOpMap> listCache = PersistenceUtility.getAllAuthOpMapCache();
        if (listCache == null) {
            listCache = authOpMapRepository.findAll();
            PersistenceUtility.setAllAuthOpMapCache(listCache);
        }
        return listCache;
    }

    /**
     * 根据授权实体和操作范围获取映射信息
     *
     * @param auObjId
     * @param auOpId 权限操作的id
     * @return
     */
    public List<AuthOpMap> getByAuOpId(String auObjId, String auOpId) {
        List<AuthOpMap> authOpMaps = getAllNoClone();
        // The returned elements are the ones from getAllNoClone, not clones, so callers should not
        // modify them; both IDs must match exactly.
        return authOpMaps.stream().filter(x -> x.getAuthorizationId().equals(auObjId) && x.getAuthOpId().equals(auOpId)).collect(Collectors.toList());
    }
}
