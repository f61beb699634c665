/*
 * Carries one authorization record paired with the operation item and interface of a linked
 * business-condition terminal record, as a Jackson-mapped Lombok bean.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality ignores fields inherited from GSPTime, and unknown JSON properties are skipped instead
 * of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = false)
public class AuthOpBusiness extends GSPTime {
	/**
	 * 授权记录唯一标识
	 */
	private String auOpId;
	/**
	 * 授权记录参照授权对象唯一标识
	 */
	private String authorizationId;
	/**
	 * 具有业务条件的授权终端数据关联的可授权操作项唯一标识
	 */
	private String buOpId;
	/**
	 * 具有业务条件的授权终端数据关联的授权接口唯一标识
	 */
	private String buAuthorizationId;

}
