/*
 * Stores a JPA entity row of table gspauextend that holds extension values for an authorization
 * object. Lombok generates the accessors, equals and hashCode, and both constructors. Unknown JSON
 * properties are ignored when the entity is read, and the two helper methods fill the audit fields
 * in pairs.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "gspauextend")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuExtend {
    @Id
    private String id;
    /**
     * The all-args constructor takes its parameters in the order the fields are declared, so
     * reordering fields changes its signature.
     */
    private String type;
    private String auObjId;
    private String authField;
    private String authOpId;
    private String exValue;
    private String ex1;
    private String ex2;
    private String ex3;
    private String state;
    private Date createdTime;
    private String creator;
    private Date lastModifiedTime;
    private String lastModifier;

    /**
     * Sets creator and creation time together through the generated setters; the caller supplies
     * both values.
     */
    public void setCreateInfo(String user, Date date) {
        this.setCreator(user);
        this.setCreatedTime(date);
    }
    /**
     * Sets only the last-modifier fields and leaves the creation fields as they were.
     */
    public void setEditInfo(String user, Date date) {
        this.setLastModifier(user);
        this.setLastModifiedTime(date);
    }
}
