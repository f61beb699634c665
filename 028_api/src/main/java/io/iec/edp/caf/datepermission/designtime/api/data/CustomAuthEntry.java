/*
 * JPA entity stored in table gspCustomAuthEntry, extending GSPTime; Lombok generates accessors,
 * equals/hashCode and both constructors, and Jackson ignores unknown JSON properties when reading.
 */
package io.iec.edp.caf.datepermission.designtime.api.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.caf.data.jpa.repository.CafI18nStringColumn;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPTime;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "gspCustomAuthEntry")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomAuthEntry extends GSPTime {
    @Id
    private String id;

    private String auObjId;
    /**
     * Transient fields like this one are not written to the table; they travel only in memory and
     * in JSON.
     */
    @Transient
    private String auObjCode;
    private String authFieldId;
    @Transient
    private String authFieldCode;
    @CafI18nStringColumn
    private String authFieldName;
    @Transient
    private String auObjName;
    private String ctrlObj;
    private String state;

    @Transient
    private String type = "0";
    @Transient
    private String controlScopeNote;
    @Transient
    private String parentId;

    @Transient
    private List<CustomAuthEntryMap> authEntryMaps;
}
