/*
 * JPA entity stored in table gspauthfieldgroup, with Lombok generating accessors, constructors and
 * toString from the fields. Jackson skips unknown JSON properties when reading it. The @Transient
 * creator and modifier codes and names travel with the object but are never stored. setCreateInfo
 * and setEditInfo each fill one audit pair of user and time.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.common.DeepClone;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity
@Table(
        name = "gspauthfieldgroup"
)
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class AuthFieldGroup extends DeepClone {
    /*权限Id*/
    @Id
    private String id;

    /**
     * 授权字段id
     */
    private String authField;


    /*分组字段Id*/
    private String groupAuthField;


    /*引用字段Id*/
    private String refElementId;

    /*过滤条件*/
    private FilterType filterType;

    private String groupVariable;

    /*帮助列*/
    private String helpColumns;

    /*是否AU部门分组*/
    private Boolean isAuGroup;

    /*行权限维度*/
    private Integer dimensionOrder;

    private Date createdTime;

    private String creator;

    /**
     * Transient, so JPA neither reads nor writes it, and it stays null after a load until
     * something sets it.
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

    public final String getCreatorCode() {
        return creatorCode;
    }

    public final void setCreatorCode(String value) {
        creatorCode = value;
    }


    public void setCreateInfo(String user, Date date) {
        this.setCreator(user);
        this.setCreatedTime(date);
    }

    /**
     * Sets lastModifier and lastModifiedTime together and leaves the creation pair unchanged.
     */
    public void setEditInfo(String user, Date date) {
        this.setLastModifier(user);
        this.setLastModifiedTime(date);
    }

}
