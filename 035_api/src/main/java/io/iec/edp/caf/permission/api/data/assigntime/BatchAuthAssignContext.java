/*
 * Carries the inputs for assigning one authorization to many owners and many data rows in one
 * call. It holds owner type and owner id list, data id list, operation id list, operation type,
 * authorization type, year, one auxiliary value and a list of Auresult items. No constructor sets
 * defaults, so ownerType and opType start null, unlike the single-record context. Each list setter
 * stores the caller's list object and each getter returns that same object. A caller that changes
 * a list after setting it therefore also changes what equals, hashCode and toString report.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import java.util.List;

/**
 * 批量自动权限关联上下文
 */
public class BatchAuthAssignContext
{
	/**
	 * Boxed Integer, so it may be null; nothing in this class gives it a default value.
	 */
	private Integer ownerType;
	/**
	 * The list fields accept both null and empty lists, and equals treats those two as different.
	 */
	private List<String> ownerIds;
	private List<String> dataIds;
	private String authorizationId;
	private String authfieldId;
	private List<String> opIds;
	private Integer opType;
	private String authType;
	private String year;
	private String assid1;
	/**
	 * Elements are compared and hashed through Auresult's own equals and hashCode, because
	 * List.equals and List.hashCode delegate to their elements.
	 */
	private List<Auresult> addResults;

	/**
	 * 责任人类型
	 * @return
	 */
	public Integer getOwnerType() {
		return ownerType;
	}

	/**
	 * 责任人
	 * @return
	 */
	public List<String> getOwnerIds() {
		return ownerIds;
	}

	/**
	 * 数据Id
	 * @return
	 */
	public List<String> getDataIds() {
		return dataIds;
	}

	/**
	 * 权限Id
	 * @return
	 */
	public String getAuthorizationId() {
		return authorizationId;
	}

	/**
	 * 字段Id
	 * @return
	 */
	public String getAuthfieldId() {
		return authfieldId;
	}

	/**
	 * 操作Id集合
	 * @return
	 */
	public List<String> getOpIds() {
		return opIds;
	}

	/**
	 * 操作类型
	 * @return
	 */
	public Integer getOpType() {
		return opType;
	}

	/**
	 * 权限类型
	 * @return
	 */
	public String getAuthType() {
		return authType;
	}

	/**
	 * 年度
	 * @return
	 */
	public String getYear() {
		return year;
	}

	/**
	 * 辅助字段1
	 * @return
	 */
	public String getAssid1() {
		return assid1;
	}

	/**
	 * 追加数据
	 * @return
	 */
	public List<Auresult> getAddResults() {
		return addResults;
	}

	/**
	 *
	 * @param ownerType 责任人类型
	 */
	public void setOwnerType(Integer ownerType) {
		this.ownerType = ownerType;
	}

	/**
	 *
	 * @param ownerIds 责任人Id
	 */
	public void setOwnerIds(List<String> ownerIds) {
		// The list is kept as passed, with no copy. Later additions or removals show through
		// getOwnerIds and in equality checks.
		this.ownerIds = ownerIds;
	}

	/**
	 *
	 * @param dataIds 数据Id
	 */
	public void setDataIds(List<String> dataIds) {
		this.dataIds = dataIds;
	}

	/**
	 *
	 * @param authorizationId 权限Id
	 */
	public void setAuthorizationId(String authorizationId) {
		this.authorizationId = authorizationId;
	}

	/**
	 *
	 * @param authfieldId 字段Id
	 */
	public void setAuthfieldId(String authfieldId) {
		this.authfieldId = authfieldId;
	}

	/**
	 *
	 * @param opIds 操作IDs
	 */
	public void setOpIds(List<String> opIds) {
		this.opIds = opIds;
	}

	/**
	 *
	 * @param opType 操作类型
	 */
	public void setOpType(Integer opType) {
		this.opType = opType;
	}

	/**
	 *
	 * @param authType 权限类型
	 */
	public void setAuthType(String authType) {
		this.authType = authType;
	}

	/**
	 *
	 * @param year 年度
	 */
	public void setYear(String year) {
		this.year = year;
	}

	/**
	 *
	 * @param assid1 辅助字段1
	 */
	public void setAssid1(String assid1) {
		this.assid1 = assid1;
	}

	/**
	 *
	 * @param addResults 追加数据
	 */
	public void setAddResults(List<Auresult> addResults) {
		this.addResults = addResults;
	}

	/**
	 * Checks the eleven fields in declaration order and stops at the first difference. Lists count
	 * as equal only with the same elements in the same order, so owner ids [a, b] and [b, a] make
	 * two contexts unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof BatchAuthAssignContext)) return false;
		final BatchAuthAssignContext other = (BatchAuthAssignContext) o;
		// Asking the other object whether it accepts this one keeps equals symmetric if a subclass
		// narrows canEqual.
		if (!other.canEqual((Object) this)) return false;
		final Object this$ownerType = this.getOwnerType();
		final Object other$ownerType = other.getOwnerType();
		if (this$ownerType == null ? other$ownerType != null : !this$ownerType.equals(other$ownerType)) return false;
		final Object this$ownerIds = this.getOwnerIds();
		final Object other$ownerIds = other.getOwnerIds();
		if (this$ownerIds == null ? other$ownerIds != null : !this$ownerIds.equals(other$ownerIds)) return false;
		final Object this$dataIds = this.getDataIds();
		final Object other$dataIds = other.getDataIds();
		if (this$dataIds == null ? other$dataIds != null : !this$dataIds.equals(other$dataIds)) return false;
		final Object this$authorizationId = this.getAuthorizationId();
		final Object other$authorizationId = other.getAuthorizationId();
		if (this$authorizationId == null ? other$authorizationId != null : !this$authorizationId.equals(other$authorizationId))
			return false;
		final Object this$authfieldId = this.getAuthfieldId();
		final Object other$authfieldId = other.getAuthfieldId();
		if (this$authfieldId == null ? other$authfieldId != null : !this$authfieldId.equals(other$authfieldId))
			return false;
		final Object this$opIds = this.getOpIds();
		final Object other$opIds = other.getOpIds();
		if (this$opIds == null ? other$opIds != null : !this$opIds.equals(other$opIds)) return false;
		final Object this$opType = this.getOpType();
		final Object other$opType = other.getOpType();
		if (this$opType == null ? other$opType != null : !this$opType.equals(other$opType)) return false;
		final Object this$authType = this.getAuthType();
		final Object other$authType = other.getAuthType();
		if (this$authType == null ? other$authType != null : !this$authType.equals(other$authType)) return false;
		final Object this$year = this.getYear();
		final Object other$year = other.getYear();
		if (this$year == null ? other$year != null : !this$year.equals(other$year)) return false;
		final Object this$assid1 = this.getAssid1();
		final Object other$assid1 = other.getAssid1();
		if (this$assid1 == null ? other$assid1 != null : !this$assid1.equals(other$assid1)) return false;
		final Object this$addResults = this.getAddResults();
		final Object other$addResults = other.getAddResults();
		if (this$addResults == null ? other$addResults != null : !this$addResults.equals(other$addResults))
			return false;
		return true;
	}

	/**
	 * A subclass can override this to refuse equality with plain instances of this class.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof BatchAuthAssignContext;
	}

	/**
	 * Uses the same scheme as the other contexts: multiply by 59, then add the field's hash, with
	 * 43 for null. A list field contributes List.hashCode, which depends on element order and so
	 * matches the order-sensitive equals. An empty list hashes to 1 while a null list adds 43, so
	 * the two give different results.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $ownerType = this.getOwnerType();
		result = result * PRIME + ($ownerType == null ? 43 : $ownerType.hashCode());
		final Object $ownerIds = this.getOwnerIds();
		result = result * PRIME + ($ownerIds == null ? 43 : $ownerIds.hashCode());
		final Object $dataIds = this.getDataIds();
		result = result * PRIME + ($dataIds == null ? 43 : $dataIds.hashCode());
		final Object $authorizationId = this.getAuthorizationId();
		result = result * PRIME + ($authorizationId == null ? 43 : $authorizationId.hashCode());
		final Object $authfieldId = this.getAuthfieldId();
		result = result * PRIME + ($authfieldId == null ? 43 : $authfieldId.hashCode());
		final Object $opIds = this.getOpIds();
		result = result * PRIME + ($opIds == null ? 43 : $opIds.hashCode());
		final Object $opType = this.getOpType();
		result = result * PRIME + ($opType == null ? 43 : $opType.hashCode());
		final Object $authType = this.getAuthType();
		result = result * PRIME + ($authType == null ? 43 : $authType.hashCode());
		final Object $year = this.getYear();
		result = result * PRIME + ($year == null ? 43 : $year.hashCode());
		final Object $assid1 = this.getAssid1();
		result = result * PRIME + ($assid1 == null ? 43 : $assid1.hashCode());
		final Object $addResults = this.getAddResults();
		result = result * PRIME + ($addResults == null ? 43 : $addResults.hashCode());
		return result;
	}

	/**
	 * Lists print through their own toString, so a large ownerIds or dataIds list makes this
	 * string long.
	 */
	public String toString() {
		return "BatchAuthAssignContext(ownerType=" + this.getOwnerType() + ", ownerIds=" + this.getOwnerIds() + ", dataIds=" + this.getDataIds() + ", authorizationId=" + this.getAuthorizationId() + ", authfieldId=" + this.getAuthfieldId() + ", opIds=" + this.getOpIds() + ", opType=" + this.getOpType() + ", authType=" + this.getAuthType() + ", year=" + this.getYear() + ", assid1=" + this.getAssid1() + ", addResults=" + this.getAddResults() + ")";
	}
}
