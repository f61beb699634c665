/*
 * Holds the inputs of a data permission query: single and plural forms of data object and owning
 * organization, plus authorization, auth field, operation, year and a string map of dictionary
 * values.
 */
package io.iec.edp.caf.permission.api.data.runtime.datapermission;

import lombok.Data;

import java.util.HashMap;
import java.util.List;

/**
 * Only the implicit no-arg constructor exists, so every field starts null and is filled through
 * Lombok setters.
 */
@Data
public class DataPermissionContext {
    /**
     * 一个数据对象
     */
    private String data;
    /**
     * 一个权属组织
     */
    private String assid1;
    /**
     * 多个权属责任主体
     */
    private List<String> listAssid2;
    /**
     * 多个数据对象
     */
    private List<String> datas;
    /**
     * 多个权属组织
     */
    private List<String> assid1s;
    /**
     * 授权Id
     */
    private String authorizationId;
    /**
     * 授权字段Id
     */
    private String authFieldId;
    /**
     * 授权操作
     */
    private String authOp;
    /**
     * 年份
     */
    private String year;

    /**
     * 字典映射字段
     */
    private HashMap<String, String> dicAssidValues;
}
