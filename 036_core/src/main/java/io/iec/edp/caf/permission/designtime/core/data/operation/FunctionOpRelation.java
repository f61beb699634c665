/*
 * JPA entity for table gspfunctionoprelation that links a function id to an operation id and
 * carries audit fields; Lombok supplies the accessors, equals, hashCode and both constructors.
 */
package io.iec.edp.caf.permission.designtime.core.data.operation;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * function operation 关联表
 *
 */
@Entity
@Table(name = "gspfunctionoprelation")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class FunctionOpRelation {
    /**
     * No generator is declared, so callers must set the id before saving.
     */
    @Id
    private String id;
    private String functionId;
    private String operationId;
    private Date createdTime;
    private String creator;
    /**
     * Transient display fields are not stored and stay null after loading until something fills
     * them, yet they still take part in the Lombok equals and hashCode.
     */
    @Transient
    private String creatorCode;
    @Transient
    private String creatorName;
    private Date lastModifiedTime;
    private String lastModifier;
    @Transient
    private String lastModifierCode;
    @Transient
    private String lastModifierName;
}
