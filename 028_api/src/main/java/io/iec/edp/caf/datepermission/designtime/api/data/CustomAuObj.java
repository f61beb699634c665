package io.iec.edp.caf.datepermission.designtime.api.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 自定义权限对象: merges permission objects; type "0" takes whole auth fields, "1" only those named
 * in {@link CustomAuthEntryMap}.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "gspCustomAuObj")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomAuObj implements Serializable {
    private static final long serialVersionUID = 28L;
    @Id
    private String id;
    private String code;
    private String name;
    private String type;
    private String controlScopeNote;
    private String parentId;
}
