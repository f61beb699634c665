/*
 * Maps one lock record to the GspLock table through JPA, keyed by a string id, holding the locked
 * resource, its replace and locked scopes, keep time, owning session and user, and lock time.
 */
package io.iec.edp.caf.lockservice.api;

import java.time.Duration;
import java.time.OffsetDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Fields map to columns under JPA default naming, except comment, which is stored in a column
 * named comments.
 */
@Entity
@Table(name = "GspLock")
@lombok.Data
@lombok.EqualsAndHashCode
@lombok.ToString
public class LockEntity {
    /**
     * 锁Id
     */
    @Id
    private String id;
    /**
     * 所属微服务构件名称
     */
    private String mkId;
    /**
     * 微服务接口类型
     */
    private String categoryId;
    /**
     * 锁定数据Id
     */
    private String dataId;
    /**
     * 可替换范围
     */
    private ReplacedScope replacedScope;
    /**
     * 加锁凭证存活范围
     */
    public LockedScope lockedScope;
    /**
     * 锁在无替换情况下保留时间
     */
    private Duration keepTime;
    /**
     * 锁的备注信息
     */
    @Column(name = "comments")
    private String comment;
    /**
     * 功能点
     */
    private String funcId;
    /**
     * 会话
     */
    private String sessionId;
    /**
     * 客户端
     */
    private String contextId;
    /**
     * 用户Id
     */
    private String userId;
    /**
     * 加锁时间
     */
    private OffsetDateTime lockTime;
    /**
     * 套餐名称
     */
    private String suName;

}
