/*
 * JPA entity mapped to table gspReAssign that stores one authorization configuration: the
 * authorization object and field it applies to, its control, type and assign type, and who created
 * or last edited it and when. Lombok generates the accessors and both constructors, and Jackson
 * ignores unknown JSON properties when reading it.
 */
package io.iec.edp.caf.datepermission.designtime.api.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 功能，授权配置实体
 */

@Entity
@Table(name = "gspReAssign")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data@NoArgsConstructor@AllArgsConstructor
public class ReAssign implements Serializable {
    private static final long serialVersionUID = 28L;

    @Id
    private String id;//配置ID
    private String authorizationId;//授权对象定义Id，权限体没有没有等
    private String authfieldId;//授权字段，该ID对应的字段被过滤
    @Transient
    private String authorizationCode;
    @Transient
    private String authorizationName;
    @Transient
    private String authfieldCode;//授权字段，该ID对应的字段被过滤，保存关联出需要显示的属性
    @Transient
    private String authfieldName;
    @Transient
    private Boolean displayTree;//是否树形显示true-树形显示；false-列表显示
    private String type;//控件类型（选择、输入、显示、隐藏）
    private String assignType;//授权类型,授权、不授权
    private String controlType;//控件类型，0--输入框，1--DataSelector，2--树形Treeeview，3--显示 4--隐藏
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
     * Sets only the creator and creation time, through the generated setters; the last-modified
     * pair is left as it was.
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
