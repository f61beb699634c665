/*
 * Holds the inputs and flags for one data-permission owner filter query: the owner being queried,
 * the owner type the result is expressed in, and per-operation facts about the user's positions.
 * The constructor seeds the defaults. Callers then fill in the IDs and flags through the Lombok
 * setters. The two HasOp getters combine isHasOp with the position ID lists.
 */
package io.iec.edp.caf.permission.api.data.runtime.datapermission;

import io.iec.edp.caf.permission.api.data.common.DeepClone;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class PackageOwnerFilterContext extends DeepClone {

	/**
	 * Starts as a user-level query with every flag false except isNeedMergeResultCommonPosition,
	 * which is true for a position result; userId, posIds and generalPosIds stay
	 * null until set.
	 */
	public PackageOwnerFilterContext(String _ownerID, DataOwnerTypeDef _resultOwnerType)
	{
		this.ownerId = _ownerID;
		this.resultOwnerType = _resultOwnerType;
		this.isGetAllPositionTypeResult = false;
		this.isCommonPosition = false;
		this.currentOwnerType = PrincipalType.User;
		// Must be recomputed here, because the field initializer runs before this body while both
		// type fields are still null, which leaves it false; for example, ownerType Position gives
		// true.
		this.isNeedMergeResultCommonPosition = currentOwnerType == PrincipalType.User && resultOwnerType == DataOwnerTypeDef.Position;
		this.isNeedMergeResultUser = false;
	}
	public final Boolean getIsPosHasOp() {
            // A null or empty posIds yields false even when isHasOp is true.
            return isHasOp && posIds != null && posIds.size() > 0;
		}
	public final Boolean getIsGeneralPosHasOp() {
            return isHasOp && generalPosIds != null && generalPosIds.size() > 0;
		}

	/// 用户ID
	private String userId;

	/// 当前取权限的对象ID,组织ID/职位ID/人员ID
	private String ownerId;

	/// 当前取权限的对象类型
	private PrincipalType currentOwnerType;

	/// 查询结果的对象类型，组织，职位，人员
	private DataOwnerTypeDef resultOwnerType;

	/// 是否需要取各个值的最小值
	private Boolean isGetAllPositionTypeResult;

	/// 是否是通用职位
	private Boolean isCommonPosition;

	/// 是否要更新通用职位结果
	private Boolean isNeedMergeResultCommonPosition = currentOwnerType == PrincipalType.User && resultOwnerType == DataOwnerTypeDef.Position;

	/// 是否要更新人员结果
	private Boolean isNeedMergeResultUser;

	/// 是否需要取各个值的最小值
	private Boolean getAllPositionTypeResult;

	/// 是否有指定操作的权限，在权限计算时判断，如果无，则无需计算
	private Boolean isHasOp = false;

	/// 所有职位是否都有该操作权限， 如果当前人员自己也有兼任职位，也加入进来计算
	private Boolean isAllPosHasOp;

	/// 所有通用职位是否都有该操作权限，[如果当前人员自己也有兼任职位，也加入进来计算]
	private Boolean isAllGeneralPosHasOp;

	/// 所有职位Id,[如果当前人员自己也有兼任职位，也加入进来计算]
	private List<String> posIds;

	/// 所有通用职位Id，[如果当前人员自己也有兼任职位，也加入进来计算]
	private List<String> generalPosIds;
}
