/*
 * Records data locks as database rows and decides, row by row, whether a new lock may take over an
 * existing one. A single lock is checked and written while holding a distributed lock on its
 * tenant, module, category and data key, and checkValidate classifies each stored row against the
 * current session, context and user. Batch locks carry their own expiry time, and a group id ties
 * their rows together. Every write runs in its own REQUIRES_NEW transaction, and adds require a
 * session that has not expired.
 */
package io.iec.edp.caf.lockservice.core;

import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.commons.transaction.JpaTransaction;
import io.iec.edp.caf.commons.transaction.TransactionPropagation;
import io.iec.edp.caf.core.context.BizContextManager;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.core.session.ICafSessionService;
import io.iec.edp.caf.lockservice.api.BatchLockEntity;
import io.iec.edp.caf.lockservice.api.BatchLockResult;
import io.iec.edp.caf.lockservice.api.DataLockOptions;
import io.iec.edp.caf.lockservice.api.DistributedLockException;
import io.iec.edp.caf.lockservice.api.DistributedLockOptions;
import io.iec.edp.caf.lockservice.api.IDistributedLock;
import io.iec.edp.caf.lockservice.api.IDistributedLockFactory;
import io.iec.edp.caf.lockservice.api.ILockService;
import io.iec.edp.caf.lockservice.api.LockEntity;
import io.iec.edp.caf.lockservice.api.LockResult;
import io.iec.edp.caf.lockservice.api.LockStatus;
import io.iec.edp.caf.lockservice.api.ReplacedScope;
import io.iec.edp.caf.lockservice.core.repositories.BatchLockRepository;
import io.iec.edp.caf.lockservice.core.repositories.LockRepository;
import io.iec.edp.caf.lockservice.core.utils.DataValidator;

import java.io.IOException;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.lang.Nullable;

public class DistributedLockService implements ILockService
{
	//region Global Varibales
	private IDistributedLockFactory factory;
	private ConcurrentHashMap<String, String> map=new ConcurrentHashMap<String,String>();
	@Autowired
	private LockRepository repo;
	@Autowired
	private BatchLockRepository batchRepo;
	private ICAFContextService contextService;
	private BizContextManager bizContextManager;
	private ICafSessionService sessionService;
	//endregion

	//region Constructor
	public DistributedLockService(IDistributedLockFactory factory,ICAFContextService contextService,BizContextManager bizContextManager,ICafSessionService sessionService)
	{
			this.factory=factory;
			this.contextService=contextService;
			this.bizContextManager=bizContextManager;
			this.sessionService=sessionService;
	}

	//endregion
	public LockResult addLock(String mkId, String dataCat, String dataId, DataLockOptions option, String funcId, String comment, @Nullable DistributedLockOptions distributedLockOptions) {
		// Rejects empty ids and a null option before any lock or database work; groupId is null
		// for single locks.
		DataValidator.checkForEmptyString(mkId,"mkId");
		DataValidator.checkForEmptyString(dataCat,"dataCat");
		DataValidator.checkForEmptyString(dataId,"dataId");
		DataValidator.checkForNullReference(option,"options");
		return internalAddLock(mkId,dataCat,dataId,option,funcId,comment,null,distributedLockOptions);
	}

	public LockResult addLock(String mkId, String dataCat, String dataId, DataLockOptions option, String funcId, String comment) {
		// With no distributed lock options, internalAddLock holds the distributed lock with a
		// 20-second lease.
		return addLock(mkId,dataCat,dataId,option,funcId,comment,null);
	}

	@Deprecated
	public BatchLockResult addBatchLock(String mkId, String dataCat, List<String> dataIds, String groupId, DataLockOptions option, String funcId, String comment, @Nullable DistributedLockOptions distributedLockOptions) {
		// Only the persistence time of option is forwarded; the other option settings do not reach
		// the batch logic.
		return addBatchLock(mkId,dataCat,dataIds,groupId,option.getPersistenceTime(),funcId,comment);
	}

	@Deprecated
	public BatchLockResult addBatchLock(String mkId, String dataCat, List<String> dataIds, String groupId, DataLockOptions option, String funcId, String comment) {
		return addBatchLock(mkId,dataCat,dataIds,groupId,option,funcId,comment,null);
	}

	public BatchLockResult addBatchLock(String mkId, String dataCat, List<String> dataIds, @Nullable String groupId, Duration persistenceTime, String funcId, String comment) {
		DataValidator.checkForEmptyString(mkId,"mkId");
		DataValidator.checkForEmptyString(dataCat,"dataCat");
		DataValidator.checkForNullReference(dataIds,"dataIDs");
		DataValidator.checkForNullReference(persistenceTime,"persistenceTime");
		BatchLockResult result;
		// Checked before the group id is set or any transaction starts, so an expired session
		// leaves the tables untouched.
		if(this.isSessionNotValid(contextService.getSessionId())){
			throw new DistributedLockException(
					"pfcomm","Gsp_Svc_DistributedLock_1002","Session:"+contextService.getSessionId()+" is not online!",null,ExceptionLevel.Error,false);
		}
		// An absent group id gets a random UUID, returned in the result so the caller can later
		// pass it to removeBatchLock.
		if((null==groupId)||("".equals(groupId))){
			groupId=java.util.UUID.randomUUID().toString();
		}

		result = new BatchLockResult();
		result.setGroupId(groupId);
		JpaTransaction tran= JpaTransaction.getTransaction();
		try
		{
			tran.begin(TransactionPropagation.REQUIRES_NEW);

			// Purging rows whose expiry time has passed first keeps them from being reported as
			// conflicts below.
			this.batchRepo.deleteByExpiredTime(contextService.getCurrentDateTime());

			List<BatchLockEntity> entities=queryBatchLockEntityByDataIds(mkId, dataCat, dataIds);
			if((entities!=null)&&(entities.size()>0)){
				// Only rows held by another, expired session or context are deleted; if any found
				// row survives, the batch fails. Example: 3 rows found and 2 deleted gives a count
				// mismatch, so nothing new is saved, yet the 2 deletions still commit and all 3
				// rows are reported. Rows of the current session are never deleted here, so
				// re-locking the same data in one session also fails.
				int count=deleteBatchLockBySessionOrContextId(entities);
				if(entities.size()!=count) {
					result.setLockedEntities(entities);
					result.setSuccess(false);
				}
				else {
					List<BatchLockEntity> entityList = createBatchEntities(mkId, dataCat, dataIds, groupId, persistenceTime, funcId, comment);
					batchRepo.saveAll(entityList);
					result.setSuccess(true);
				}
			}
			else {
				List<BatchLockEntity> entityList = createBatchEntities(mkId, dataCat, dataIds, groupId, persistenceTime, funcId, comment);
				batchRepo.saveAll(entityList);
				result.setSuccess(true);
			}

			tran.commit();
			return result;
		}
		catch (Exception e){
			// Rolls back and rethrows the original exception unwrapped, unlike the remove methods.
			tran.rollback();
			throw e;
		}
	}

	private List<BatchLockEntity> queryBatchLockEntityByDataIds(String mkId, String dataCat, List<String> dataIds) {
		List<BatchLockEntity> entities=new ArrayList<>();
		if(dataIds!=null){
			int size=dataIds.size();
			// Ids are queried in chunks of at most 999. Example: 2500 ids give num 3 and chunks
			// [0,999), [999,1998), [1998,2500); fewer than 999 ids take the single query.
			int num=(size/999)+1;
			if ((num == 1)||(dataIds == null)){
				return batchRepo.findAllByMkIdAndCategoryIdAndDataIdIn(mkId, dataCat, dataIds);
			}
			for (int i = 0; i < num; i++) {
				int start = i * 999;
				// Needed when size is a multiple of 999: 1998 ids give num 3, and the third start
				// equals size.
				if (start >= size)
					break;
				int end = (i + 1) * 999;
				if (end >= size)
					end = size;
				List<BatchLockEntity> entitiesSub = batchRepo.findAllByMkIdAndCategoryIdAndDataIdIn(mkId, dataCat, dataIds.subList(start, end));
				entities.addAll(entitiesSub);
			}
		}
		return entities;
	}

	private int deleteBatchLockBySessionOrContextId(List<BatchLockEntity> entities) {
		int count=0;
		for (BatchLockEntity entity : entities) {
			// A row is removable by session only when both its session id and the current one are
			// non-empty, they differ and the row's session has expired; otherwise the same test is
			// tried on context ids. The returned count is how many rows were deleted.
			if((entity.getSessionId()!=null&&!"".equals(entity.getSessionId()))&&(contextService.getSessionId()!=null&&!"".equals(contextService.getSessionId())) && !entity.getSessionId().equals(contextService.getSessionId()) && isSessionNotValid(entity.getSessionId())) {
				batchRepo.deleteById(entity.getId());
				count++;
			}
			else if ((entity.getContextId()!=null&&!"".equals(entity.getContextId()))&& (contextService.getContextId()!=null&&!"".equals(contextService.getContextId())) && !entity.getContextId().equals(contextService.getContextId()) && isContextNotValid(entity.getContextId())) {
				batchRepo.deleteById(entity.getId());
				count++;
			}
		}
		return count;
	}

	@Deprecated
	public boolean removeLock(String lockId, boolean removeSharedLock,String sessionId) {
		DataValidator.checkForEmptyString(lockId,"lockId");
		return removeLock(lockId);
	}

	public boolean removeLock(String lockId) {
		DataValidator.checkForEmptyString(lockId,"lockId");
		JpaTransaction tran= JpaTransaction.getTransaction();
		try
		{
			tran.begin(TransactionPropagation.REQUIRES_NEW);

			// The lookup guards the delete, so an unknown id still commits and returns true;
			// database errors roll back and propagate unwrapped.
			if(repo.findById(lockId).isPresent())
				repo.deleteById(lockId);

			tran.commit();

			return true;
		}
		catch (Exception e){
			tran.rollback();
			throw e;
		}
	}


	/**
	 * Drops every single-lock row owned by the session in one statement; failures are wrapped as
	 * code 1009.
	 */
	public boolean removeSessionLock(String sessionId, int tenantId) {
		DataValidator.checkForEmptyString(sessionId,"sessionId");
		JpaTransaction tran= JpaTransaction.getTransaction();

		try
		{
			tran.begin(TransactionPropagation.REQUIRES_NEW);
			repo.deleteBySessionId(sessionId);
			tran.commit();
			return true;
		}
		catch (Exception e){
			tran.rollback();
			throw new DistributedLockException(
					"pfcomm","Gsp_Svc_DistributedLock_1009",null,e,ExceptionLevel.Error,false);
		}
	}

	/**
	 * Removes all batch rows sharing the group id that addBatchLock returned; failures are wrapped
	 * as code 1004.
	 */
	public boolean removeBatchLock(String groupId) {
		JpaTransaction tran= JpaTransaction.getTransaction();
		try
		{
			tran.begin(TransactionPropagation.REQUIRES_NEW);
            batchRepo.deleteByGroupId(groupId);
			tran.commit();
			return true;
		}
		catch (Exception e){
			tran.rollback();
			throw new DistributedLockException(
					"pfcomm","Gsp_Svc_DistributedLock_1004",null,e,ExceptionLevel.Error,false);
		}
	}

	public boolean removeInvalidLocks(int tenantId) {
		return true;
	}

	private boolean removeBatchLock(List<String> lockIDs) {
		JpaTransaction tran= JpaTransaction.getTransaction();
		try{
			tran.begin(TransactionPropagation.REQUIRES_NEW);
            deleteBatchLockEntityByLockIDs(lockIDs);
			tran.commit();
			return true;
		}
		catch (Exception e){
			tran.rollback();
			throw new DistributedLockException(
					"pfcomm","Gsp_Svc_DistributedLock_1004",null,e,ExceptionLevel.Error,false);
		}
	}

	private void deleteBatchLockEntityByLockIDs(List<String> lockIDs) {
		if(lockIDs!=null){
			int size=lockIDs.size();
			// Deletes ids in chunks of two. Example: 5 ids give num 3 and chunks [0,2), [2,4),
			// [4,5); 4 ids also give num 3, and the last chunk is the empty subList(4,4). Zero or
			// one id takes a single call.
			int num=(size/2)+1;
			if ((num == 1)||(lockIDs == null)){
				batchRepo.deleteAllByIdIn(lockIDs);
			}
			else {
				for (int i = 0; i < num; i++) {
					int start = i * 2;
					int end = (i + 1) * 2;
					if (end >= size)
						end = size;
					batchRepo.deleteAllByIdIn(lockIDs.subList(start, end));
				}
		}
	}
	}

	/**
	 * Takes the distributed lock for the data key, then in a new transaction reads the existing
	 * rows, decides from their status whether to add, replace or refuse, and commits before
	 * finally releases the distributed lock, so the next holder sees the committed rows. The
	 * result starts unsuccessful and gets a lock id only when a row is saved.
	 */
	private LockResult internalAddLock(String mkId, String dataCat, String dataId, DataLockOptions option, String funcId, String comment, String groupId,@Nullable DistributedLockOptions distributedLockOptions) {
		LockResult result=new LockResult();
		result.setSuccess(false);
		int tenantId=contextService.getTenantId();
		IDistributedLock distributedLock=null;

		String lockId=java.util.UUID.randomUUID().toString();

		// key of the distributed lock: tenant-mkId-category-dataId
		String resource=String.format("%s-%s-%s-%s", tenantId,mkId,dataCat,dataId);

		// An expired caller session fails with code 1002 before the distributed lock is requested.
		if(this.isSessionNotValid(contextService.getSessionId())){
			throw new DistributedLockException(
					"pfcomm","Gsp_Svc_DistributedLock_1002","Session:"+contextService.getSessionId()+" is not online!",null,ExceptionLevel.Error,false);
		}

		LockEntity entity=createLockEntity(lockId,mkId,dataCat,dataId,option,funcId,comment);
		Duration expiryTime=(distributedLockOptions == null) ?Duration.ofSeconds(20):distributedLockOptions.getExpiryTime();
		try{
			distributedLock = factory.createLock(resource,expiryTime);
			// createLock blocks until acquired; a null lock or one not reported as locked fails
			// with code 1001, and finally still closes a non-null lock.
			if(distributedLock==null||!distributedLock.isAcquired())
				throw new DistributedLockException(
						"pfcomm","Gsp_Svc_DistributedLock_1001","DistributedLock get nothing!",null,ExceptionLevel.Error,false);

			JpaTransaction tran= JpaTransaction.getTransaction();
			try
			{
				tran.begin(TransactionPropagation.REQUIRES_NEW);

				// Every row for this module, category and data id, whatever its session or user.
				List<LockEntity> entities=repo.findByMkIdAndCategoryIdAndDataId(mkId, dataCat, dataId);

				if((entities!=null)&&(entities.size()!=0)){
					// The Share path judges only the first row's status; the other path below
					// rechecks every row.
					LockStatus lockStatus = this.checkValidate(entities.get(0));
					// Share request: Shared or Unlocked adds a row beside the existing ones,
					// Invalid or Replaceable deletes only the first row and then adds, and
					// Irreplaceable fails listing the rows.
					if(option.getReplacedScope()== ReplacedScope.Share)
						switch(lockStatus){
							case Shared:
							case Unlocked:{
								repo.save(entity);
								result.setSuccess(true);
								result.setLockId(entity.getId());
								break;
							}
							case Invalid:
							case Replaceable:{
								repo.deleteById(entities.get(0).getId());
								repo.save(entity);
								result.setSuccess(true);
								result.setLockId(entity.getId());
								break;
							}
							case Irreplaceable:{
								result.setLockedEntities(entities);
								result.setSuccess(false);
								break;
							}
							default:
								break;
						}
					else {
						// Non-share request: any row that is Irreplaceable or Shared blocks it.
						// Example: statuses [Replaceable, Shared] fail, while [Invalid,
						// Replaceable] delete both rows and save the new one.
						if (lockStatus == LockStatus.Irreplaceable) {
							result.setLockedEntities(entities);
							result.setSuccess(false);
						}
						else {
								List<LockStatus> sharedLockStatus = checkValidate(entities);
								boolean validSharedLockExisting = false;
								if(entities!=null&&entities.size()>0){
									for (int index = 0; index < entities.size(); index++) {
										if (sharedLockStatus.get(index) == LockStatus.Irreplaceable || sharedLockStatus.get(index) == LockStatus.Shared) {
											result.setLockedEntities(entities);
											result.setSuccess(false);
											validSharedLockExisting = true;
											break;
										}
									}
								}
								if (!validSharedLockExisting) {
									repo.deleteInBatch(entities);
									repo.save(entity);
										result.setSuccess(true);
										result.setLockId(entity.getId());
                            }
						}
					}

				}
				else {
					result.setLockedEntities(null);
					repo.save(entity);
					result.setSuccess(true);
					result.setLockId(entity.getId());
				}
				tran.commit();
				return result;
			}
			catch (Exception ex){
				tran.rollback();
				throw ex;
			}

		}
		catch (Exception e){
			throw e;
		}
		finally{
			// close is declared to throw IOException, which is rethrown as a RuntimeException.
			try {
				if (distributedLock != null)
					distributedLock.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * The lock id is the UUID from internalAddLock; session, context, user, SU and lock time come
	 * from the current context, and keep time and both scopes come from option, which
	 * checkValidate later reads.
	 */
	private LockEntity createLockEntity(String lockId, String mkId, String dataCat, String dataId, DataLockOptions option, String funcId, String comment) {
		String sessionId=contextService.getSessionId();
		LockEntity entity=new LockEntity();
		entity.setId(lockId);
		entity.setMkId(mkId);
		entity.setCategoryId(dataCat);
		entity.setDataId(dataId);
		entity.setKeepTime(option.getPersistenceTime());
		entity.setLockedScope(option.getLockedScope());
		entity.setReplacedScope(option.getReplacedScope());
		entity.setFuncId(funcId);
		entity.setSessionId(sessionId);
		entity.setContextId(contextService.getContextId());
		entity.setComment(comment);
		entity.setUserId(contextService.getUserId());
		entity.setLockTime(contextService.getCurrentDateTime());
		entity.setSuName(contextService.getCurrentSU());
		return entity;
	}

	private List<BatchLockEntity> createBatchEntities(String mkId, String dataCat, List<String> dataIds, String groupId, Duration persistenceTime, String funcId, String comment) {
		List<BatchLockEntity> entities=new ArrayList<>();
		OffsetDateTime lockTime=contextService.getCurrentDateTime();
		// Expiry is lock time plus the whole seconds of persistenceTime; sub-second parts are
		// dropped, so 1.5 s becomes 1 s and 500 ms counts as zero, which, like null, gives a fixed
		// far-future time.
		OffsetDateTime expiredTime=(persistenceTime != null && persistenceTime.getSeconds() != 0)?lockTime.plus(persistenceTime.getSeconds(), ChronoUnit.SECONDS):OffsetDateTime.of(2037, 1, 19, 3, 14, 7, 59, ZoneOffset.UTC);
		String sessionId=contextService.getSessionId();
		String contextId=contextService.getContextId();
		// One row per data id, each with its own UUID but the same group, owner and times;
		// duplicate ids yield duplicate rows.
		for (String dataId : dataIds){
			BatchLockEntity entity=new BatchLockEntity();
			entity.setId(java.util.UUID.randomUUID().toString());
			entity.setMkId(mkId);
			entity.setCategoryId(dataCat);
			entity.setDataId(dataId);
			entity.setGroupId(groupId);
			entity.setSessionId(sessionId);
			entity.setContextId(contextId);
			entity.setFuncId(funcId);
			entity.setComment(comment);
			entity.setExpiredTime(expiredTime);
			entity.setLockTime(lockTime);
			entity.setUserId(contextService.getUserId());
			entity.setSuName(contextService.getCurrentSU());
			entities.add(entity);
		}
		return entities;
	}

	private  boolean isContextNotValid(String contextId){
		return bizContextManager.isExpired(contextId);
	}

	/** Checks whether the given session has expired.
	 *
	 * @param sessionId
	 * @return
	 */
	private  boolean isSessionNotValid(String sessionId){
		return sessionService.isExpired(sessionId);
	}

	/**
	 * One status per lock in list order, so index i matches entities.get(i) in internalAddLock;
	 * null or empty input gives an empty list.
	 */
	private List<LockStatus> checkValidate(List<LockEntity> locks) {
		List<LockStatus> result=new ArrayList<>();
		if(locks!=null&&locks.size()>0){
			for (int i=0;i<locks.size();i++){
				result.add(this.checkValidate(locks.get(i)));
			}
		}
		return result;
	}

	/** Determines the status of an existing lock relative to the current session, context and user.
	 *
	 */
	private LockStatus checkValidate(LockEntity lockEntity) {
		LockStatus result=LockStatus.Invalid;
		if (lockEntity == null)
			return LockStatus.Unlocked;

		// a keep time of zero means the lock never expires
		long seconds=lockEntity.getKeepTime().getSeconds();
		OffsetDateTime lockedTime=lockEntity.getLockTime();
		OffsetDateTime expirationTime=lockedTime.plus(seconds,ChronoUnit.SECONDS);
		OffsetDateTime currentTime=contextService.getCurrentDateTime();
		// Example: a row locked at t with keep time 30 s is Invalid from t+30 s on.
		if(seconds!=0&&currentTime.compareTo(expirationTime)>=0)
			return LockStatus.Invalid;
		String locksessionId=lockEntity.getSessionId();
		String contextId=lockEntity.getContextId();
		String currentsessionId=contextService.getSessionId();
		String currentContextId=contextService.getContextId();
		// Locked scope sets the base status: AppInstance is always Replaceable; Session and
		// BizContext are Invalid when another owner's session or context has expired and
		// Replaceable otherwise; any other scope leaves Invalid.
		switch (lockEntity.getLockedScope()){
			case AppInstance:
				result=LockStatus.Replaceable;
				break;
			case Session:
				if(!locksessionId.equals(currentsessionId))
				{
					if (isSessionNotValid(locksessionId))
						return LockStatus.Invalid;
				}
				result=LockStatus.Replaceable;
				break;
			case BizContext:
				if(!contextId.equals(currentContextId))
				{
					if (isContextNotValid(contextId))
						return LockStatus.Invalid;
				}
				result=LockStatus.Replaceable;
				break;
			default:
				result=LockStatus.Invalid;
				break;
		}
		String lockuserCode=lockEntity.getUserId();
		String currentuserCode=contextService.getUserId();
		// Replaced scope can override the base status: Self blocks other users, Session blocks
		// other sessions, Exclusive blocks everyone including the owner, and Share marks the row
		// Shared; any unlisted scope keeps the base status.
		switch (lockEntity.getReplacedScope()){
			case Self:
				if (!currentuserCode.equals(lockuserCode))
					return LockStatus.Irreplaceable;
				break;
			case Session:
				if(!locksessionId.equals(currentsessionId))
					return LockStatus.Irreplaceable;
				break;
			case Exclusive:
				return LockStatus.Irreplaceable;
			case Share:
				return LockStatus.Shared;
		}
		return result;
	}

	/**
	 * Exposes the same classification that internalAddLock applies to stored rows.
	 */
	public LockStatus getLockStatus(LockEntity lockEntity) {
		return this.checkValidate(lockEntity);
	}

	private String getSessionId() {
		return contextService.getSessionId();
	}
}
