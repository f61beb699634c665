/*
 * Stores and checks which users may re-assign a given operation for an authorization and auth
 * field, in the gspReAssignUser table. Checks use native queries with positional parameters, where
 * a row with opId '*' covers every operation. modify adds rows only for users not already covered,
 * and add inserts one row as given. The singleton's repository and entity-manager producer are
 * taken from the Spring context when the instance is built at class load.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission.ReAssign;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.datepermission.designtime.api.data.ReAssignUser;
import io.iec.edp.caf.datepermission.designtime.api.manager.ReAssignUserManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.ReAssign.ReAssignUserRepository;
import io.iec.edp.caf.permission.util.EntityManagerProducer;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.springframework.context.annotation.Primary;

@Primary
public class ReAssignUserManagerImpl implements ReAssignUserManager {

    private  static ReAssignUserManagerImpl instance = new ReAssignUserManagerImpl();
    public static ReAssignUserManagerImpl getInstance()
    {
        return  instance;
    }

    /**
     * These fields are filled when the static instance is constructed, so the beans must be
     * available when the class is first loaded.
     */
    private ReAssignUserRepository reAssignUserRepository = SpringBeanUtils.getBean(ReAssignUserRepository.class);
    private EntityManagerProducer entityManagerProducer = SpringBeanUtils.getBean( EntityManagerProducer.class);
    private ReAssignUserManagerImpl() { }

    public Boolean getReAssignUser(ReAssignUser reAssignUser) {
        EntityManager em = entityManagerProducer.getEm();
        // Returns true when the user has a row for this authorization and field whose opId is
        // either the requested operation or the '*' wildcard.
        Query query = em.createNativeQuery("select userid from gspReAssignUser where userid=?0 and authorizationid=?1 and authfieldid=?2 and (opid=?3 or opId='*')");
        query.setParameter(0,reAssignUser.getUserId());
        query.setParameter(1,reAssignUser.getAuthorizationId());
        query.setParameter(2,reAssignUser.getAuthfieldId());
        query.setParameter(3,reAssignUser.getOpId());
        List<String> resultList = query.getResultList();
        if(resultList!=null&& resultList.size()>0){
            return true;
        }else{
            return  false;
        }
    }

    private List<String> getUserIds(String authorizationId,String authfieldId,String opId){
        EntityManager em = entityManagerProducer.getEm();
        // Returns the users already covered for the operation, counting wildcard rows.
        Query query = em.createNativeQuery("select userid from gspReAssignUser where authorizationid=?0 and authfieldid=?1 and (opId=?2 or opId='*')");
        query.setParameter(0,authorizationId);
        query.setParameter(1,authfieldId);
        query.setParameter(2,opId);
        return query.getResultList();
    }

    public void modify(ReAssignUser reAssignUserInfo,List<String> userIds,Integer opType) {
        String authorizationId = reAssignUserInfo.getAuthorizationId();
        String authfieldId = reAssignUserInfo.getAuthfieldId();
        String opId = reAssignUserInfo.getOpId();

        // Already-covered users include those with a '*' row, so they are not given an extra
        // operation-specific row.
        List<String> userHasAssigned = getUserIds(authorizationId,authfieldId,opId);

        // Only opType 1 is handled, and it inserts rows for the missing users; any other value
        // writes nothing.
        if(opType.equals(1)){
            List<String> noAssignedUserIds = null;
            if (userHasAssigned != null && userHasAssigned.size() > 0){
                // Example: userIds u1, u2 and u3 with u2 already assigned leave u1 and u3. Each is
                // stored as a new row with a fresh GUID and create info.
                noAssignedUserIds = userIds.stream().filter(x->!userHasAssigned.contains(x)).collect(Collectors.toList());
            }else{
                noAssignedUserIds = userIds;
            }
            if(noAssignedUserIds!=null&&noAssignedUserIds.size()>0){
                List<ReAssignUser> reAssignUsers= new ArrayList<>();
                for (String userId:noAssignedUserIds
                     ) {
                    ReAssignUser reAssignUser =new ReAssignUser();
                    reAssignUser.setAuthorizationId(authorizationId);
                    reAssignUser.setAuthfieldId(authfieldId);
                    reAssignUser.setOpId(opId);
                    reAssignUser.setId(PersistenceUtility.createGuid());
                    reAssignUser.setUserId(userId);
                    reAssignUsers.add(reAssignUser);
                    reAssignUser.setCreateInfo(PersistenceUtility.getCurrentUser(),PersistenceUtility.getCurrentDate());
                }
                // All new rows are saved in one saveAll call.
                reAssignUserRepository.saveAll(reAssignUsers);
            }
        }
    }

    public void add(ReAssignUser reAssignUserInfo) {
        // The id is always replaced with a new GUID, and saveAndFlush writes the row to the
        // database at once.
        reAssignUserInfo.setId(PersistenceUtility.createGuid());
        reAssignUserInfo.setCreateInfo(PersistenceUtility.getCurrentUser(),PersistenceUtility.getCurrentDate());
        reAssignUserRepository.saveAndFlush(reAssignUserInfo);

    }

    private List<String> getIds(String authorizationId,String authfieldId,String opId,List<String> userIds){
        // Each id is checked with containsSqlInjection and an exception is thrown if it is
        // flagged. An opId of '*' is exempt from the check.
        if(PersistenceUtility.containsSqlInjection(authorizationId)){
            throw new  RuntimeException("权限对象标识参数含有非法字符！");
        }
        if(PersistenceUtility.containsSqlInjection(authfieldId)){
            throw new  RuntimeException("权限字段标识参数含有非法字符！");
        }
        if(!opId.equals("*")){
            if(PersistenceUtility.containsSqlInjection(opId)){
                throw new  RuntimeException("数据操作标识参数含有非法字符！");
            }
        }
        EntityManager em = entityManagerProducer.getEm();
        // The user condition comes from getFilterCondition over userIds on column userId and is
        // appended to the SQL text, while the three ids are bound as parameters.
        String userfilter = PersistenceUtility.getFilterCondition(userIds,"userId");
        Query query = em.createNativeQuery("select id from gspReAssignUser where authorizationid=?0 and authfieldid=?1 and (opId=?2 and opId='*')  and "+userfilter);
        query.setParameter(0,authorizationId);
        query.setParameter(1,authfieldId);
        query.setParameter(2,opId);
        return  query.getResultList();
    }
}
