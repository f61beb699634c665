/*
 * A tree node: one business object plus its child nodes, starting with an empty list.
 */
package io.iec.edp.caf.businessobject.api.entity;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务对象树节点
 */
@Data
public class TreeElement {
  private BusinessObjectEntity node;
  private List<TreeElement> children = new ArrayList<>();
}
