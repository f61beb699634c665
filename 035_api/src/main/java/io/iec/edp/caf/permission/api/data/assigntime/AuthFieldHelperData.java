/*
 * Lombok data holder tying one row's key value to its helper field definitions and their values.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthFieldHelperData {
  private String keyValue;    //主键值
  private List<String> helpFields; //辅助字段定义
  private List<String> helpDataRow;//辅助字段值
}
