/*
 * Holds the inputs for one automatic authorization assignment: the authorization, operation and
 * field ids, the owner type and owner id, the data id and one auxiliary value. All of these are
 * plain properties with no checks. The constructor presets ownerType to 2, so it is only null if
 * setOwnerType(null) is called. equals, hashCode and toString read all seven fields through the
 * getters in the same order. Equal contexts therefore hash alike and can be used as map or set
 * keys.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

/**
 * 自动权限关联上下文
 */
public class AutoAssignAuthContext
{
	/**
	 * This is the only constructor. It sets ownerType to 2 and leaves every String field null
	 * until its setter is called.
	 */
	public AutoAssignAuthContext()
	{
		this.ownerType = 2;
	}

	/**
	 * 权限Id
	 */
	private String authorizationId;
	/**
	 * 操作Id
	 */
	private String authOpId;
	/**
	 * 字段Id
	 */
	private String authfieldId;

	/**
	 * 责任人类型
	 */
	private Integer ownerType;
	/**
	 * 责任人Id
	 */
	private String ownerId;

	/**
	 * 数据Id
	 */
	private String dataId;
	/**
	 * 辅助字段1
	 */
	private String assId1;

	/**
	 * 权限Id
	 * @return
	 */
	public String getAuthorizationId() {
		return authorizationId;
	}

	/**
	 * 操作Id
	 * @return
	 */
	public String getAuthOpId() {
		return authOpId;
	}

	/**
	 * 字段ID
	 * @return
	 */
	public String getAuthfieldId() {
		return authfieldId;
	}

	/**
	 * 责任人类型
	 * @return
	 */
	public Integer getOwnerType() {
		return ownerType;
	}

	/**
	 * 责任人Id
	 * @return
	 */
	public String getOwnerId() {
		return ownerId;
	}

	/**
	 * 数据Id
	 * @return
	 */
	public String getDataId() {
		return dataId;
	}

	/**
	 * 辅助字段1
	 * @return
	 */
	public String getAssId1() {
		return assId1;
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
	 * @param authOpId 操作Id
	 */
	public void setAuthOpId(String authOpId) {
		this.authOpId = authOpId;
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
	 * @param ownerType 责任人类型
	 */
	public void setOwnerType(Integer ownerType) {
		// Accepts null, which replaces the constructor's default of 2. equals and hashCode then
		// treat the owner type as null.
		this.ownerType = ownerType;
	}

	/**
	 *
	 * @param ownerId 责任人ID
	 */
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 *
	 * @param dataId 数据ID
	 */
	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	/**
	 *
	 * @param assId1 辅助字段1
	 */
	public void setAssId1(String assId1) {
		this.assId1 = assId1;
	}

	/**
	 * Compares the fields in declaration order and returns false at the first mismatch. Two nulls
	 * count as equal; a null against a non-null does not. ownerType is an Integer compared with
	 * equals, so 2 matches 2 even when the boxed objects differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof AutoAssignAuthContext)) return false;
		final AutoAssignAuthContext other = (AutoAssignAuthContext) o;
		// Asking the other object whether it accepts this one keeps equals symmetric when a
		// subclass narrows canEqual.
		if (!other.canEqual((Object) this)) return false;
		final Object this$authorizationId = this.getAuthorizationId();
		final Object other$authorizationId = other.getAuthorizationId();
		if (this$authorizationId == null ? other$authorizationId != null : !this$authorizationId.equals(other$authorizationId))
			return false;
		final Object this$authOpId = this.getAuthOpId();
		final Object other$authOpId = other.getAuthOpId();
		if (this$authOpId == null ? other$authOpId != null : !this$authOpId.equals(other$authOpId)) return false;
		final Object this$authfieldId = this.getAuthfieldId();
		final Object other$authfieldId = other.getAuthfieldId();
		if (this$authfieldId == null ? other$authfieldId != null : !this$authfieldId.equals(other$authfieldId))
			return false;
		final Object this$ownerType = this.getOwnerType();
		final Object other$ownerType = other.getOwnerType();
		if (this$ownerType == null ? other$ownerType != null : !this$ownerType.equals(other$ownerType)) return false;
		final Object this$ownerId = this.getOwnerId();
		final Object other$ownerId = other.getOwnerId();
		if (this$ownerId == null ? other$ownerId != null : !this$ownerId.equals(other$ownerId)) return false;
		final Object this$dataId = this.getDataId();
		final Object other$dataId = other.getDataId();
		if (this$dataId == null ? other$dataId != null : !this$dataId.equals(other$dataId)) return false;
		final Object this$assId1 = this.getAssId1();
		final Object other$assId1 = other.getAssId1();
		if (this$assId1 == null ? other$assId1 != null : !this$assId1.equals(other$assId1)) return false;
		return true;
	}

	/**
	 * A subclass that adds state can override this to reject plain instances, so a base object and
	 * a subclass object never compare equal.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof AutoAssignAuthContext;
	}

	/**
	 * Folds each field into result as result*59 plus the field's hash, using 43 for null, in the
	 * same order equals checks. For a fresh context the steps run 1, 102, 6061, 357642, then
	 * 357642*59+2 = 21100880 for the default ownerType. Later steps exceed int range and wrap
	 * silently.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $authorizationId = this.getAuthorizationId();
		result = result * PRIME + ($authorizationId == null ? 43 : $authorizationId.hashCode());
		final Object $authOpId = this.getAuthOpId();
		result = result * PRIME + ($authOpId == null ? 43 : $authOpId.hashCode());
		final Object $authfieldId = this.getAuthfieldId();
		result = result * PRIME + ($authfieldId == null ? 43 : $authfieldId.hashCode());
		final Object $ownerType = this.getOwnerType();
		result = result * PRIME + ($ownerType == null ? 43 : $ownerType.hashCode());
		final Object $ownerId = this.getOwnerId();
		result = result * PRIME + ($ownerId == null ? 43 : $ownerId.hashCode());
		final Object $dataId = this.getDataId();
		result = result * PRIME + ($dataId == null ? 43 : $dataId.hashCode());
		final Object $assId1 = this.getAssId1();
		result = result * PRIME + ($assId1 == null ? 43 : $assId1.hashCode());
		return result;
	}

	/**
	 * Prints every field through its getter; a null field appears as the text null.
	 */
	public String toString() {
		return "AutoAssignAuthContext(authorizationId=" + this.getAuthorizationId() + ", authOpId=" + this.getAuthOpId() + ", authfieldId=" + this.getAuthfieldId() + ", ownerType=" + this.getOwnerType() + ", ownerId=" + this.getOwnerId() + ", dataId=" + this.getDataId() + ", assId1=" + this.getAssId1() + ")";
	}
}
