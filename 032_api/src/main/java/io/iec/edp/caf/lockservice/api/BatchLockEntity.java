package io.iec.edp.caf.lockservice.api;

import java.time.OffsetDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One data id of a batch lock; the rows of one batch share a group id.
 */
@Entity
@Table(name = "GspBatchLock")
@lombok.Data
public class BatchLockEntity {
    @Id
    private String id;
    private String mkId;
    private String categoryId;
    private String dataId;
    private String groupId;
    private String sessionId;
    private String contextId;
    private String funcId;
    @Column(name = "comments")
    private String comment;
    private OffsetDateTime expiredTime;
    private OffsetDateTime lockTime;
    private String userId;
    private String suName;
}
