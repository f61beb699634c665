package io.iec.edp.caf.data.orm;

import io.iec.edp.caf.core.context.ICAFContextService;

import java.util.Optional;

import org.springframework.data.domain.AuditorAware;

/**
 * CAF审计记录接口实现
 *
 * 使用方式：
 * @EntityListeners({AuditingEntityListener.class})
 * public class SYS_Language{
 *
 *     @LastModifiedDate
 *     @Column(updatable = false, nullable = false)
 *     private java.sql.Timestamp modifiedon;
 *
 *     @LastModifiedBy
 *     @Column(length = 255)
 *     @ApiModelProperty("修改人")
 *     private String modifiedby;
 *
 *     @CreatedDate
 *     @Column(updatable = false, nullable = false)
 *     private java.sql.Timestamp createdon;
 *
 *     @CreatedBy
 *     @Column(length = 255)
 *     @ApiModelProperty("创建人")
 *     private String createdby;
 *
 *     @Version
 *     @Column(length = 50)
 *     @ApiModelProperty("乐观锁")
 *     private String rowversion;
 *
 * }
 *
 */
public class AuditorAwareImpl implements AuditorAware<String> {
    /**
     * Read on every call, not cached, so each save records the user of the context current at that
     * moment.
     */
    private final ICAFContextService context;

    /**
     * 构造 CAF AuditorAware Bean, 依赖于 {@link ICAFContextService}
     *
     * @param context 注入
     */
    public AuditorAwareImpl(ICAFContextService context) {
        this.context = context;
    }

    @Override
    public Optional<String> getCurrentAuditor() {
        String userId = context.getUserId();
        // Optional.ofNullable returns an empty auditor when getUserId returns null, so auditing works
        // without a user id in the context.
        return Optional.ofNullable(userId);
    }
}
