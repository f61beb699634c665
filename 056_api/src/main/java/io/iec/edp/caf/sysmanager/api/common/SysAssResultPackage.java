/*
 * Carries one owner's association change between a subject type and an object type: ids to remove
 * and to add, matching audit entities for each side, the owner's own audit entry, and creation and
 * modification stamps.
 */
package io.iec.edp.caf.sysmanager.api.common;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

/**
 * The generated all-args constructor takes fields in declaration order, so reordering them changes
 * its parameter order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SysAssResultPackage {

    /**
     * 所有者Id
     */
    private String ownerId;

    /**
     * 主类型
     */
    private SysObjectType subjectType;

    /**
     * 客类型
     */
    private SysObjectType objectType;

    /**
     * 原有bo
     */
    private List<String> removingResults;

    /**
     * 新增bo
     */
    private List<String> addingResults;

    /**
     * 新增审计model
     */
    private List<AuditEntity> addingEntity;

    /**
     * 删除对应的审计model
     */
    private List<AuditEntity> removingEntity;

    /**
     * 所属审计log
     */
    private AuditEntity ownerAuditEntity;

    private String creator;

    private Date createdTime;

    private String lastModifier;

    private Date lastModifiedTime;
}
