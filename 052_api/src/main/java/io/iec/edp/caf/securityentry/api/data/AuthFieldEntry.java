/*
 * Records one controlled field linked to a permission resource entry as a JPA entity on table
 * gspAuthFieldEntry, with Lombok generating accessors and both constructors; the all-arguments
 * constructor takes the fields in declaration order. Only the non-@Transient properties (ids,
 * audit stamps, tenantId) are mapped to columns, while the codes, names, fetcher type and
 * operation relations exist in memory and JSON only. Unknown JSON properties are ignored when
 * reading.
 */
package io.iec.edp.caf.securityentry.api.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.common.DeepClone;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.FetcherType;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 权限实体待控制字段关联实体。
 */
@Entity
@Table(name = "gspAuthFieldEntry")
@JsonIgnoreProperties(ignoreUnknown = true)
@lombok.Data
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
public class AuthFieldEntry extends DeepClone {
    private static final long serialVersionUID = 28L;

    /**
     * 关联实体字段关联权控资源实体标识
     */
    @Id
    private String id;
    /**
     * 权控资源实体关联标识
     */
    private String entryId;
    /**
     * 待控制字段标识
     */
    private String fieldId;

    /**
     * 权限项标识
     */
    private String authFieldId;

    /**
     * 字段编号
     */
    @Transient
    private String authFieldCode;

    /**
     * 字段名称
     */
    @Transient
    private String authFieldName;

    /**
     * 字段取值方式
     */
    @Transient
    private FetcherType authFieldFetcherType;
    /**
     * 值帮助标识
     */
    private String authObjId;
    /**
     * 值帮助编号
     */
    @Transient
    private String authObjCode;
    /**
     * 值帮助名称
     */
    @Transient
    private String authObjName;

    /**
     * 操作关联
     */
    @Transient
    private List<AuthOperationEntry> authOpRelations;
    /**
     * 创建时间
     */
    private Date createdTime;
    /**
     * 创建人
     */
    private String creator;
    /**
     * 创建人代码
     */
    @Transient
    private String creatorCode;
    /**
     * 创建人姓名
     */
    @Transient
    private String creatorName;
    /**
     * 最后修改时间
     */
    private Date lastModifiedTime;
    /**
     * 最后修改人
     */
    private String lastModifier;
    /**
     * 最后修改人代码
     */
    @Transient
    private String lastModifierCode;
    /**
     * 最后修改人姓名
     */
    @Transient
    private String lastModifierName;
    /**
     * 租户标识
     */
    private int tenantId;

    /**
     * 设置创建信息
     *
     * @param user 创建人
     * @param time 创建时间
     */
    public void setCreateInfo(String user, Date time) {
        // Stamps only the creator and the creation time, so the last-modified pair keeps whatever
        // value it already had.
        setCreator(user);
        setCreatedTime(time);
    }

    /**
     * 设置修改信息
     *
     * @param user 修改人
     * @param time 修改时间
     */
    public void setEditInfo(String user, Date time) {
        // Stamps only the modifier and the modification time, so an edit leaves creator and
        // createdTime untouched.
        setLastModifier(user);
        setLastModifiedTime(time);
    }

}
