package io.iec.edp.caf.databaseobject.api.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import java.time.LocalDateTime;

/**
 * Stored row of a database object: a few searchable columns plus the whole object as JSON.
 */
@lombok.Data
@Entity
@Table(name = "GSPDatabaseObject")
public class GspDatabaseObject {
    @Id
    private String id;
    private String code;
    private String name;
    private String businessObjectId;
    private String isI18NObject;
    private String tenantIDColumnCode;
    private String isFiscalTable;
    private int type;
    private String version;
    @org.hibernate.annotations.Type(type = "org.hibernate.type.TextType")
    private String content;
    private LocalDateTime createdTime;
    private LocalDateTime lastModifiedTime;
}
