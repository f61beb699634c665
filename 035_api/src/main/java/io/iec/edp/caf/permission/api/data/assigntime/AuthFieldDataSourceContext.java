/*
 * Carries the inputs for loading an authorization field's data: owner and owner type, post scope,
 * year, filter-variable values and dictionary dimension values. It adds these to the shared
 * AuthBasicContext state.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Map;

/**
 * The generated all-argument constructor covers only the fields declared here, so inherited
 * AuthBasicContext state must be set separately.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthFieldDataSourceContext extends AuthBasicContext {
  /**
   * 人员或职务id
   */
  private String ownerId;
  /**
   * 岗位类型：0：当前岗位 1：所有兼岗
   */
  private Integer posType;
  /**
   * 人员或职务类型
   */
  private DataOwnerTypeDef ownerType;
  private AuthField authFieldObj;
  /**
   * 年
   */
  private String year;
  private String assid1;
  private String assid2;
  /**
   * 过滤条件变量的值
   */
  private List<AuthfieldVar> auVarValues;
  private Map<String, String> dictDimensionValue;
  /**
   * 是否是根据AuthControl过滤数据。当要求为真的时候，不根据Authfield过滤数据
   */
  private Boolean byAuDataControlFilter = false;
}
