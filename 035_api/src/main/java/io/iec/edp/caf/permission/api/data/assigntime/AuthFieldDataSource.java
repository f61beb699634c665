/*
 * Lombok-generated accessors, equals/hashCode and constructors make this a plain holder for an
 * authorization field's rows and column definitions, with grouping and hierarchy settings. Jackson
 * ignores unknown JSON properties when reading it.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.HierarchicalInfo;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.HierarchicalType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Map;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthFieldDataSource {
  private String keyField;
  private List<String> helpFields;
  private List<AuthFieldDataField> showFields; // 显示列定义
  private AuthFieldDataField codeRowField;    // 编码列定义
  private AuthFieldDataField nameRowField;    // 名称列定义
  private AuthFieldDataField deptRowField;    // 部门列定义
  /**
   * Starts as an empty string, not null, under the no-argument constructor; the all-argument
   * constructor replaces it with whatever is passed.
   */
  private String deptValue = "";         // 部门id
  private String orgValue = "";          // 组织id
  private List<Map<String, Object>> data;
  private List<GroupInfo> groupInfos;
  private Boolean isShowTree;
  private HierarchicalType hierarchicalType;
  private HierarchicalInfo hierarchicalInfo;
  /**
   * Both flags default to true unless set otherwise or passed through the all-argument
   * constructor.
   */
  private Boolean isIntegrityData = true;// 带权限标识数据是否保持数据完整性
  private Boolean isWithAllChild = true;
}
