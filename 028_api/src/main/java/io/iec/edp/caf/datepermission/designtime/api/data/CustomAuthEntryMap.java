/*
 * JPA entity stored in table gspCustomAuthEntryMap, extending GSPTime, with Lombok accessors and
 * constructors; unknown JSON properties are ignored on read.
 */
package io.iec.edp.caf.datepermission.designtime.api.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPTime;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "gspCustomAuthEntryMap")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomAuthEntryMap extends GSPTime {
    @Id
    private String id;
    /**
     * These three ids are plain string columns, not mapped entity relations.
     */
    private String customAuObjId;
    private String originAuObjId;
    private String authFieldId;
}
