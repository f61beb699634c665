/*
 * JPA entity stored in table gspauthlogicobj, with Lombok generating accessors, constructors and
 * toString from the fields. Jackson skips unknown JSON properties when reading it. The @Transient
 * type and the creator and modifier codes and names exist only in memory or JSON and are not
 * stored. setCreateInfo and setEditInfo fill the stored audit columns.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.caf.data.jpa.repository.CafI18nStringColumn;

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
        name = "gspauthlogicobj"
)
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class AuthLogicObj {
    /**
     * Primary key of the table row.
     */
    @Id
    private String id;

    /**
     * 代号
     */
    private String code;

    /**
     * 名称
     */
    @CafI18nStringColumn
    private String name;

    /**
     * 业务Id
     */
    private String businessID;

    /**
     * 关联数据权限分类
     */
    private String dataSourceId;

    /**
     * 是否有年的概念，例如是财年、财期等
     */
    private Boolean isYear;

    /**
     * 授权字段类型
     */
    @Transient
    private AuthFieldType type;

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
     * Sets creator and createdTime together; call it once, when the row is first created.
     */
    public void setCreateInfo(String user, Date date) {
        this.setCreator(user);
        this.setCreatedTime(date);
    }

    /**
     * Updates only lastModifier and lastModifiedTime, so the creation pair is kept across edits.
     */
    public void setEditInfo(String user, Date date) {
        this.setLastModifier(user);
        this.setLastModifiedTime(date);
    }

}
