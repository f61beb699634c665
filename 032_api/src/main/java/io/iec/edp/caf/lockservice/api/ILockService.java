package io.iec.edp.caf.lockservice.api;

import java.time.Duration;
import java.util.List;

import org.springframework.lang.Nullable;

/**
 * Lock service contract. Single locks return a LockResult and are released by lockId through
 * removeLock. Batch locks share a groupId and can be released together through removeBatchLock.
 * Only groupId and distributedOptions are annotated as nullable. The batch overloads taking
 * DataLockOptions are deprecated; the remaining batch overload takes a persist Duration instead.
 * removeLock with onlyCheck and msg is deprecated, while the single-argument form is not.
 * removeInvalidLocks clears at most count records per call, so a larger backlog needs repeated
 * calls. removeSessionLock takes its scope as a raw int rather than one of this package's enums.
 */
public interface ILockService {
    /**
     * 对REST接口进行加锁
     *
     * @param mkId               加锁接口的业务名称
     * @param categoryId         加锁接口的分类ID
     * @param dataId             加锁资源ID
     * @param lockOptions        加锁选项
     * @param funcId             需要加锁的功能点ID
     * @param sessionId          锁的Session
     * @param distributedOptions 分布式加锁选项
     * @return 加锁结果
     */
    LockResult addLock(String mkId, String categoryId, String dataId,
                       DataLockOptions lockOptions, String funcId,
                       String sessionId, @Nullable DistributedLockOptions distributedOptions);

    /**
     * 单数据加锁
     *
     * @param mkId        加锁接口的业务名称
     * @param categoryId  加锁接口的分类ID
     * @param dataId      加锁资源ID
     * @param lockOptions 加锁选项
     * @param funcId      需要加锁的功能点ID
     * @param sessionId   锁的Session
     * @return 加锁结果
     */
    LockResult addLock(String mkId, String categoryId, String dataId,
                       DataLockOptions lockOptions, String funcId,
                       String sessionId);

    /**
     * 对REST接口进行加锁
     *
     * @param mkId               加锁接口的业务名称
     * @param categoryId         加锁接口的分类ID
     * @param dataIds            加锁资源ID
     * @param groupId            加锁组ID
     * @param lockOptions        加锁选项
     * @param funcId             需要加锁的功能点ID
     * @param sessionId          锁的Session
     * @param distributedOptions 分布式加锁选项
     * @return 加锁结果
     */
    @Deprecated
    BatchLockResult addBatchLock(String mkId, String categoryId, List<String> dataIds, @Nullable String groupId,
                                 DataLockOptions lockOptions, String funcId,
                                 String sessionId, @Nullable DistributedLockOptions distributedOptions);

    /**
     * 对REST接口进行加锁
     *
     * @param mkId        加锁接口的业务名称
     * @param categoryId  加锁接口的分类ID
     * @param dataIds     加锁资源ID
     * @param groupId     加锁组ID
     * @param lockOptions 加锁选项
     * @param funcId      需要加锁的功能点ID
     * @param sessionId   锁的Session
     * @return 加锁结果
     */
    @Deprecated
    BatchLockResult addBatchLock(String mkId, String categoryId, List<String> dataIds, @Nullable String groupId,
                                 DataLockOptions lockOptions, String funcId,
                                 String sessionId);

    /**
     * 对REST接口进行加锁
     *
     * @param mkId         加锁接口的业务名称
     * @param categoryId   加锁接口的分类ID
     * @param dataIds      加锁资源ID
     * @param groupId      加锁组ID
     * @param persistTime  锁的保留时间
     * @param funcId       需要加锁的功能点ID
     * @param sessionId    锁的Session
     * @return 加锁结果
     */
    BatchLockResult addBatchLock(String mkId, String categoryId, List<String> dataIds, @Nullable String groupId,
                                 Duration persistTime, String funcId, String sessionId);

    /**
     * 解锁
     *
     * @param lockId    加锁ID
     * @param onlyCheck 是否只做证书校验
     * @param msg       解锁提示信息
     * @return 解锁结果
     */
    @Deprecated
    boolean removeLock(String lockId, boolean onlyCheck, String msg);

    /**
     * 解锁
     *
     * @param lockId 加锁ID
     * @return 解锁结果
     */
    boolean removeLock(String lockId);

    /**
     * Session解锁
     *
     * @param sessionId 加锁时使用的session Id
     * @param type      作用域
     * @return 解锁结果
     */
    boolean removeSessionLock(String sessionId, int type);

    /**
     * 清理同一组加锁
     *
     * @param groupId 组id
     * @return 操作结果
     */
    boolean removeBatchLock(String groupId);

    /**
     * 清理无效的锁信息
     *
     * @param count 清理最大条数
     * @return 清理结果
     */
    boolean removeInvalidLocks(int count);

    /**
     * 获取锁状态
     *
     * @param lockEntity 锁实体
     * @return 锁状态
     */
    LockStatus getLockStatus(LockEntity lockEntity);
}
