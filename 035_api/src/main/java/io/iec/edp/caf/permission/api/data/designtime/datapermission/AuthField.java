/*
 * JPA entity for one authorization field, mapped to table gspauthfield, with accessors and
 * constructors generated by Lombok. Fields marked @Transient are not persisted and carry runtime
 * or display-only data. The derived getters classify group control from authFieldGroups,
 * getRealtable resolves a year-partitioned member table name, and setCreateInfo and setEditInfo
 * stamp the audit fields declared at the end.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.caf.data.jpa.repository.CafI18nStringColumn;
import io.iec.edp.caf.permission.api.data.common.DeepClone;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 	* 授权字段.
 	*/
	@Entity
@Table(name = "gspauthfield")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AuthField extends DeepClone {
	/**
	 	* 授权字段ID.
	 	*/
	@Id
	private String id;
	/**
	 	* 业务字段ID.
	 	*/
	@Transient
	private String farrisid;
	/**
	 	* 授权字段编号.
	 	*/
	private String code;
	/**
	 	* 授权字段名称.
	 	*/
	@CafI18nStringColumn
	private String name;
	/**
	 	* 授权字段简称.
	 	*/
	@CafI18nStringColumn
	private String shortName;
	/**
	 	* 所属SU.
	 	*/
	private String SU;
	/**
	 	* 字段路径.
	 	*/
	private String path;
	
	/**
	 	* 字段层级.
	 	*/
	private Integer layer;
	/**
	 	* 明细字段.
	 	*/
	private Boolean isDetail;
	/**
	 	* 父类字段.
	 	*/
	private String parentId;
	/**
	 	* 上级是否为SU.
	 	*/
	private Boolean isParentSu;
	/**
	 	* 字段排序号.
	 	*/
	private Integer sortOrder;
	/**
	 	* 是否系统预置.
	 	*/
	private Boolean sysInit;
	/**
	 	* 字段源ID.
	 	*/
	private String dataSourceId;
	/**
	 	* 数据源类型.
	 	*/
	private String dataSourceType;
	/**
	 	* 数据取值器序列化字符串.
	 	*/
	private String dataFetcherSerialize;
	/**
	 	* 数据取值器(运行期使用).
	 	*/
	@Transient
	private DataFetcher dataFetcher;
	/**
	 	* 是否树形显示.
	 	*/
	private Boolean displayTree;
	/**
	 	* 字段数据取值类型.
	 	*/
	private FetcherType aoFetcherType;
	/**
	 	* 成员数据来源表.
	 	*/
	private String partitionTable;
	/**
	 	* 实体名称.
	 	*/
	@Transient
	private String partitionTableName;
	/**
	 	* 实体来源.
	 	*/
	@Transient
	private String partitionTableSourceId;
	/**
	 	* 是否全局分组.
	 	*/
	private Boolean isGlobal;
	/**
	 	* 是否启用.
	 	*/
	private Boolean auDataControl;
	/**
	 	* 启用状态.
	 	*/
	private String state;

	private String note;

	/**
	 * Persisted field kind; its values are defined by AuthFieldType.
	 */
	private AuthFieldType type;

	/**
	 * When TRUE, getRealtable substitutes the year into partitionTable wherever yearFlag appears.
	 */
	private Boolean isYear;

	private String yearVariable;

	@Transient
	private Map<String,String> nameLanguage;
	
	/**
	 * Groups bound to this field at runtime; null and empty both mean the field is not controlled
	 * by a group.
	 */
	@Transient
	private List<AuthFieldGroup> authFieldGroups;
	
	/**
	 * Returns true only when exactly two groups are attached; null, zero, one or three groups all
	 * give false.
	 */
	@Transient
	public final Boolean getIsMutiGroup() {
		if (authFieldGroups == null) {
			return false;
		}
		if (authFieldGroups.size() == 2) {
			return true;
		} else {
			return false;
		}
	}
	
	@Transient
	public final Boolean getIsCtrlByGroup() {
		if (authFieldGroups == null) {
			return false;
		}
		if (authFieldGroups.size() == 0) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Delegates to the first group's flag, but only after getIsCtrlByGroup confirms the list is
	 * non-null and non-empty, so get(0) cannot go out of range.
	 */
	@Transient
	public final Boolean getIsAuGroup() {
		if (!getIsCtrlByGroup()) {
			return false;
		}
		return authFieldGroups.get(0).getIsAuGroup();
	}

	/**
	 * The same guard applies; any first-group flag other than TRUE, including null, yields true.
	 */
	@Transient
	public final Boolean getIsAuGroupFilter() {
		if (!getIsCtrlByGroup()) {
			return false;
		}
		return !Boolean.TRUE.equals(authFieldGroups.get(0).getIsAuGroup());
	}

	/**
	 * For example, with isYear TRUE, partitionTable "emp@YR@" and year "Y", the result is "empY".
	 * Every occurrence of the flag is replaced; without the flag or without isYear, partitionTable
	 * is returned unchanged.
	 */
	public final String getRealtable(String year) {
		// 拼接实体路径
		// 判断外部输入是否需要区分年度
		if(Boolean.TRUE.equals(isYear) && partitionTable.contains(getYearFlag()))
		{
			return partitionTable.replace(getYearFlag(), year);
		}
		return partitionTable;
	}

	/**
	 * The setters used here are generated by Lombok from the creator and createdTime fields below.
	 */
	public void setCreateInfo(String user, Date date) {
		setCreator(user);
		setCreatedTime(date);
	}

	public void setEditInfo(String user, Date date) {
		setLastModifier(user);
		setLastModifiedTime(date);
	}
	/**
	 * 创建时间
	 */
	private Date createdTime;
	/**
	 * 创建人ID
	 */
	private String creator;
	/**
	 * 创建者Code
	 */
	@Transient
	private String creatorCode;
	/**
	 * 创建者Name
	 */
	@Transient
	private String creatorName;

	/**
	 * 最后修改时间
	 */
	private Date lastModifiedTime;
	/**
	 * 最后修改人ID
	 */
	private String lastModifier;
	/**
	 * 最后修改人Code
	 */
	@Transient
	private String lastModifierCode;
	/**
	 * 最后修改人Name
	 */
	@Transient
	private String lastModifierName;
	/**
	 * Placeholder marking where a year goes in partitionTable.
	 */
	@Transient
	private final String yearFlag = "@YR@";
}
