/*
 * Converts a data-fetch definition to and from a small XML text. serializeAoDataFetcher writes one
 * element per field under a DataFetcher root, and deserializeAoDataFetcher reads those child
 * elements back by name into a new instance. Enum fields are stored as their numeric codes through
 * toValue and forValue, and the hierarchy settings sit at the same level as the other fields
 * rather than in a nested element. Serializing fills in a missing rule type and a missing element
 * list on the object passed in, so that instance changes as a side effect. Blank input and parse
 * failures give an empty instance instead of an exception.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.common.DeepClone;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 取数信息描述
 *
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataFetcher extends DeepClone {
    /**
     * 数据源的数据对象ID
     */
    private String dataSource;
    /**
     * 所属组件部署单元
     */
    private String dataSourceType;

    /**
     * 取数类型
     */
    private FetcherType type;
    /**
     * 数据行标识列（唯一标识）
     */
    private String key;
    /**
     * 数据行编号列
     */
    private String codeRow;

    /**
     * 数据行名称列
     */
    private String nameRow;

    /**
     * 部门关联行
     */
    private String deptRow;

    /**
     * 部门取值字段
     */
    private String deptValue = "";

    /**
     * 组织取值字段
     */
    private String orgValue = "";

    /**
     * 过滤条件
     */
    private String filter;

    /**
     * 规则类型
     */
    private RuleType ruleType;

    /**
     * 层级类型
     */
    private HierarchicalType hierarchicalType;

    /**
     * 层级信息
     */
    private HierarchicalInfo hierarchicalInfo;

    /**
     * 指定VO 用于权限元数据已分区
     */
    private String variantCode;

    /**
     * 排序
     */
    private String sortCondition;

    /**
     * 合并存储网表标识排除重复
     */
    private List<String> listElements;

    /**
     * Builds the XML by string formatting and ends each field line with "\r\n". Only Filter and
     * Sort are wrapped in CDATA sections, so only their text can hold markup characters. A null
     * argument returns an empty string.
     */
    public static String serializeAoDataFetcher(DataFetcher fetcher) {
        if (fetcher == null || fetcher == new DataFetcher())
            return "";
        String title = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        // 定义数据输出流
        StringBuilder sb = new StringBuilder();
        // 写入XML文件头部
        sb.append(title).append("\r\n");
        // A null type is written as the code of FetcherType.None, so a reader gets 0 back rather
        // than a missing element.
        String fetchType = fetcher.getType() == null ? FetcherType.None.toValue().toString() : fetcher.getType().toValue().toString();
        String ruleType;
        // Unlike the type, a null rule type is stored back on the argument as UnDefine before its
        // code is read, so the caller's object is changed.
        if (fetcher.getRuleType() == null)
            fetcher.setRuleType(RuleType.UnDefine);
        ruleType = fetcher.getRuleType().toValue().toString();
        // 取数定义
        sb.append("\t<DataFetcher>");
        // DataSource, DataSourceType and Key are always written. A null value is formatted by %s
        // as the text "null", which deserialization then reads back as the string "null".
        sb.append(String.format("\t\t<DataSource>%s</DataSource>", fetcher.getDataSource())).append("\r\n");
        sb.append(String.format("\t\t<DataSourceType>%s</DataSourceType>", fetcher.getDataSourceType())).append("\r\n");
        sb.append(String.format("\t\t<Key>%s</Key>", fetcher.getKey())).append("\r\n");
        // Optional text fields go through isNotNull, so blank values and the literal "null" are
        // left out entirely. deptValue and orgValue default to "" and are therefore omitted unless
        // they are set.
        if (isNotNull(fetcher.getCodeRow()))
            sb.append(String.format("\t\t<CodeRow>%s</CodeRow>", fetcher.getCodeRow())).append("\r\n");

        if (isNotNull(fetcher.getNameRow()))
            sb.append(String.format("\t\t<NameRow>%s</NameRow>", fetcher.getNameRow())).append("\r\n");

        if (isNotNull(fetcher.getDeptRow()))
            sb.append(String.format("\t\t<DeptRow>%s</DeptRow>", fetcher.getDeptRow())).append("\r\n");

        if (isNotNull(fetcher.getDeptValue()))
            sb.append(String.format("\t\t<DeptValue>%s</DeptValue>", fetcher.getDeptValue())).append("\r\n");

        if (isNotNull(fetcher.getOrgValue()))
            sb.append(String.format("\t\t<OrgValue>%s</OrgValue>", fetcher.getOrgValue())).append("\r\n");

        sb.append(String.format("\t\t<FetcherType>%s</FetcherType>", fetchType)).append("\r\n");
        sb.append(String.format("\t\t<RuleType>%s</RuleType>", ruleType)).append("\r\n");

        String hierarchicalType = "";
        // HierarchicalType is omitted when null, and deserialization then leaves it null.
        if (fetcher.getHierarchicalType() != null) {
            hierarchicalType =
                    fetcher.getHierarchicalType().toValue().toString();
            sb.append(String.format("\t\t<HierarchicalType>%s</HierarchicalType>", hierarchicalType)).append("\r\n");
        }
        // Each hierarchy field gets its own element only when it is non-null. These elements sit
        // beside the other fields, not inside a wrapper element.
        if (fetcher.getHierarchicalInfo() != null) {
            if (fetcher.getHierarchicalInfo().getParentField() != null)
                sb.append(String.format("\t\t<ParentField>%s</ParentField>", fetcher.getHierarchicalInfo().getParentField())).append("\r\n");
            if (fetcher.getHierarchicalInfo().getParentKeyField() != null)
                sb.append(String.format("\t\t<ParentKeyField>%s</ParentKeyField>", fetcher.getHierarchicalInfo().getParentKeyField())).append("\r\n");
            // PathLength is written only together with PathField, so a path length set without a
            // path field is not kept.
            if (fetcher.getHierarchicalInfo().getPathField() != null) {
                sb.append(String.format("\t\t<PathField>%s</PathField>", fetcher.getHierarchicalInfo().getPathField())).append("\r\n");
                sb.append(String.format("\t\t<PathLength>%s</PathLength>", fetcher.getHierarchicalInfo().getPathLength())).append("\r\n");
            }
            if (fetcher.getHierarchicalInfo().getSortOrderField() != null)
                sb.append(String.format("\t\t<SortOrderField>%s</SortOrderField>", fetcher.getHierarchicalInfo().getSortOrderField())).append("\r\n");
            if (fetcher.getHierarchicalInfo().getLayerField() != null)
                sb.append(String.format("\t\t<LayerField>%s</LayerField>", fetcher.getHierarchicalInfo().getLayerField())).append("\r\n");
            if (fetcher.getHierarchicalInfo().getIsDetailField() != null)
                sb.append(String.format("\t\t<IsDetailField>%s</IsDetailField>", fetcher.getHierarchicalInfo().getIsDetailField())).append("\r\n");
        }
        //数据行过滤条件
        if (fetcher.getFilter() != null)
            sb.append(String.format("\t\t<Filter><![CDATA[%s]]></Filter>", fetcher.getFilter())).append("\r\n");
        // The sort condition is written under the element name Sort, which is the name
        // deserialization maps back to sortCondition.
        if (fetcher.getSortCondition() != null)
            sb.append(String.format("\t\t<Sort><![CDATA[%s]]></Sort>", fetcher.getSortCondition())).append("\r\n");

        //取数所对应的数据行ID
        sb.append("\t\t<ListElements>").append("\r\n");
        // A null list is replaced on the argument by an empty one. As a result an empty
        // ListElements wrapper is still written, and the object now holds a list.
        if (fetcher.getListElements() == null)
            fetcher.setListElements(new ArrayList<>());
        // Each entry becomes one ElementId child; for ["a","b"], two ElementId lines follow the
        // opening ListElements tag.
        for (String item : fetcher.getListElements()) {
            sb.append(String.format("\t\t\t<ElementId>%s</ElementId>", item)).append("\r\n");
        }
        sb.append("\t\t</ListElements>").append("\r\n");
        sb.append("\t</DataFetcher>");


        return sb.toString();
    }

    /**
     * Returns true only for text that is non-blank and not the literal "null"; for example, " "
     * and "null" both give false, while "Code" gives true.
     */
    private static Boolean isNotNull(String obj) {
        if (StringUtils.isNotBlank(obj) && !obj.equals("null"))
            return true;
        return false;
    }

    /**
     * 反序列化对象
     * @param fetcherInfo
     * @return
     */
    public static DataFetcher deserializeAoDataFetcher(String fetcherInfo) {
        // Blank or null input returns a fresh empty instance, which matches the empty string
        // produced when serializing null.
        if (StringUtils.isBlank(fetcherInfo))
            return new DataFetcher();

        Document doc = null;
        try {
            // 禁止解析外部实体
            SAXReader reader = new SAXReader();
            // These features switch off external general entities, external parameter entities and
            // external DTD loading before parsing. setFeature can itself throw SAXException, which
            // is why that exception is caught alongside DocumentException.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            doc = reader.read(new StringReader(fetcherInfo));
        } catch (DocumentException | SAXException ex) {
            // Malformed XML or a rejected feature is reported on standard output with its stack
            // trace, and the caller receives an empty instance rather than an exception.
            System.out.println("权限字段取数设置不正确");
            ex.printStackTrace();
            return new DataFetcher();
        }
        DataFetcher fetcher = new DataFetcher();
        // 获取根节点
        Element rootElt = doc.getRootElement();
        // One HierarchicalInfo collects the hierarchy elements from the whole loop and is attached
        // afterwards, so it is set even when the text contained none of them.
        HierarchicalInfo hierarchicalInfo = new HierarchicalInfo();
        // 迭代子节点，取值
        for (Iterator<Element> it = rootElt.elementIterator(); it.hasNext(); ) {
            // Only direct children of the root are examined, matched by exact element name.
            // Unknown names are skipped, and when a name repeats, the later value wins.
            Element element = it.next();
            if ("DataSource".equals(element.getName())) {
                fetcher.setDataSource(element.getStringValue());
            } else if ("DataSourceType".equals(element.getName())) {
                fetcher.setDataSourceType(element.getStringValue());
            } else if ("Key".equals(element.getName())) {
                fetcher.setKey(element.getStringValue());
            } else if ("CodeRow".equals(element.getName())) {
                fetcher.setCodeRow(element.getStringValue());
            } else if ("NameRow".equals(element.getName())) {
                fetcher.setNameRow(element.getStringValue());
            } else if ("DeptRow".equals(element.getName())) {
                fetcher.setDeptRow(element.getStringValue());
            } else if ("DeptValue".equals(element.getName())) {
                fetcher.setDeptValue(element.getStringValue());
            } else if ("OrgValue".equals(element.getName())) {
                fetcher.setOrgValue(element.getStringValue());
            } else if ("RuleType".equals(element.getName())) {
                // A blank RuleType maps to UnDefine. Otherwise the text must parse as an integer,
                // and a code with no matching constant makes forValue return null.
                String ruleType = element.getStringValue();
                if (ruleType != null && !StringUtils.isBlank(ruleType))
                    fetcher.setRuleType(RuleType.forValue(Integer.parseInt(ruleType)));
                else
                    fetcher.setRuleType(RuleType.UnDefine);
            } else if ("HierarchicalType".equals(element.getName())) {
                String hierarchicalType = element.getStringValue();
                if (hierarchicalType != null && !StringUtils.isBlank(hierarchicalType))
                    fetcher.setHierarchicalType(HierarchicalType.forValue(Integer.parseInt(hierarchicalType)));
            } else if ("ParentField".equals(element.getName())) {
                hierarchicalInfo.setParentField(element.getStringValue());
            } else if ("PathField".equals(element.getName())) {
                hierarchicalInfo.setPathField(element.getStringValue());
            } else if ("ParentKeyField".equals(element.getName())) {
                hierarchicalInfo.setParentKeyField(element.getStringValue());
            } else if ("LayerField".equals(element.getName())) {
                hierarchicalInfo.setLayerField(element.getStringValue());
            } else if ("IsDetailField".equals(element.getName())) {
                hierarchicalInfo.setIsDetailField(element.getStringValue());
            } else if ("SortOrderField".equals(element.getName())) {
                hierarchicalInfo.setSortOrderField(element.getStringValue());
            } else if ("PathLength".equals(element.getName())) {
                // A blank PathLength becomes 0; any other text is parsed as an integer.
                String length = element.getStringValue();
                if (StringUtils.isBlank(length))
                    hierarchicalInfo.setPathLength(0);
                else
                    hierarchicalInfo.setPathLength(Integer.parseInt(length));
            } else if ("FetcherType".equals(element.getName())) {
                // There is no blank check here, so the text must be an integer or Integer.parseInt
                // throws NumberFormatException out of this method.
                String fetchType = element.getStringValue();
                fetcher.setType(FetcherType.forValue(Integer.parseInt(fetchType
                )));
            } else if ("Filter".equals(element.getName())) {
                fetcher.setFilter(element.getStringValue());
            } else if ("Sort".equals(element.getName())) {
                fetcher.setSortCondition(element.getStringValue());
            } else if ("ListElements".equals(element.getName())) {
                // A fresh list is built from the ElementId children only, and other child names
                // are ignored. An empty ListElements element gives an empty list, while a missing
                // one leaves listElements null.
                List<String> lists = new ArrayList<>();
                for (Iterator<Element> list = element.elementIterator(); list.hasNext(); ) {
                    Element elements = list.next();
                    if ("ElementId".equals(elements.getName())) {
                        lists.add(elements.getStringValue());
                    }
                }
                fetcher.setListElements(lists);
            }
        }
        fetcher.setHierarchicalInfo(hierarchicalInfo);
        return fetcher;
    }
}
