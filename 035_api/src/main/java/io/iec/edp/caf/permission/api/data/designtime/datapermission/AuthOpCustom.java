/*
 * Extends the business-condition authorization pairing with the operation item and interface of a
 * custom-filter terminal record, plus an independent-assignment flag that starts as false unless
 * set.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality compares only the seven fields declared here, not those inherited from GSPTime.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = false)
public class AuthOpCustom extends GSPTime {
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
	/**
	 * 具有自定义过滤条件的授权终端数据关联的可授权操作项唯一标识
	 */
	private String cuOpId;
	/**
	 * 具有自定义过滤条件的授权终端数据关联的授权接口唯一标识
	 */
	private String cuAuthorizationId;

	/**
	 * 独立分配功能
	 */
	private Boolean independentAssign=false;
}
