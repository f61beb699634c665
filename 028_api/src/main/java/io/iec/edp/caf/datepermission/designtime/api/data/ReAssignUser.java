/*
 * JPA entity mapped to table gspReAssignUser that records, for one user, an authorization state
 * against an authorization object, a field and an operation or resource ID, plus creation and edit
 * audit data. It reuses the authorizationId and authfieldId fields of ReAssign, but no mapped
 * relation between the two is declared.
 */
package io.iec.edp.caf.datepermission.designtime.api.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 功能：授权配置授权用户
 */

@Entity
@Table(name = "gspReAssignUser")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data@NoArgsConstructor@AllArgsConstructor
public class ReAssignUser {
    @Id
    private String id;//配置ID

    private String authorizationId;//授权对象定义Id，权限体没有没有等

    private String authfieldId;//授权字段，该ID对应的字段被过滤

    private String opId;//若使用资源类型被授权，使用本属性记录资源ID，原资源ID

    private String userId;//用户ID

    private String authState;//授权状态,授权、不授权

    private Date createdTime;

    private String creator;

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

    /**
     * Fills only the creation pair; setEditInfo below fills only the last-modified pair.
     */
    public void setCreateInfo(String user, Date date) {
        this.setCreator(user);
        this.setCreatedTime(date);
    }

    public void setEditInfo(String user, Date date) {
        this.setLastModifier(user);
        this.setLastModifiedTime(date);
    }

}
