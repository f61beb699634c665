/*
 * Merges exception-handling policies and handlers from bound settings into the injected lists
 * once, at construction, and then answers name lookups against the merged lists. An entry from
 * settings replaces any injected entry with the same name, so settings win. The merged lists are
 * kept in fields and read by every later lookup.
 */
package io.iec.edp.caf.commons.exception.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 说明:配置管理器,对配置文件的各项配置进行合并
  */
public class ConfigManager {
    /**
     * Holds the bound settings; when it is null, no merge runs and the injected lists are used as
     * given.
     */
    private ExceptionHandlingSettings settings;
    private List<ExceptionHandlerData> handlerDatas;
    private List<ExceptionPolicyData> policyDatas;

    public ConfigManager(ExceptionHandlingSettings settings, List<ExceptionHandlerData> handlerDatas,
                         List<ExceptionPolicyData> policyDatas) {
        this.settings = settings;
        this.handlerDatas = handlerDatas;
        this.policyDatas = policyDatas;

        // Merging must finish here, before any lookup, because the getters only read the lists.
        this.initialize();
    }

    /**
     * 整合配置文件中的配置项
     */
    private void initialize() {
        if (this.settings == null) return;
        //根据file里面的内容重新覆盖config中的策略数据
        if (this.settings.getPolicies() != null) {
            if (this.policyDatas == null)
                this.policyDatas = new ArrayList<>();

            for (ExceptionPolicyData policyData : this.settings.getPolicies()) {
                // Remove by name, then append: injected [A, B] with settings [B2] becomes [A, B2].
                // Objects.equals lets two null names match. The injected list itself is modified
                // here, and a missing list is first replaced by an empty one.
                this.policyDatas.removeIf(t -> Objects.equals(t.getName(), policyData.getName()));
                this.policyDatas.add(policyData);
            }
        }

        //根据file里面的内容重新覆盖config中的处理器数据
        if (this.settings.getHandlers() != null) {
            if (this.handlerDatas == null)
                this.handlerDatas = new ArrayList<>();

            for (ExceptionHandlerData handlerData : this.settings.getHandlers()) {
                this.handlerDatas.removeIf(t -> Objects.equals(t.getName(), handlerData.getName()));
                this.handlerDatas.add(handlerData);
            }
        }
    }

    public String getDefaultPolicyName() {
        return this.settings.getDefaultPolicyName();
    }

    /**
     * 获取文件中配置
     */
    public Map<Boolean, ExceptionHandlingSettings> checkConfigFileValid() {
        Map<Boolean, ExceptionHandlingSettings> map = new HashMap<>();
        // The single key tells whether settings were bound: true maps to the settings, false maps
        // to null.
        map.put(this.settings != null, this.settings);
        return map;
    }

    /**
     * 获取策略
     *
     * @param policyName 策略名称
     * @return 策略
     */
    public ExceptionPolicyData getExceptionPolicyData(String policyName) {
        if (this.policyDatas == null || this.policyDatas.size() == 0) return null;

        List<ExceptionPolicyData> exceptionPolicies = this.policyDatas;
        for (ExceptionPolicyData data : exceptionPolicies) {
            // Returns the first entry whose name matches, or null when the list is empty or
            // nothing matches.
            if (data.getName().equals(policyName)) return data;
        }

        return null;
    }

    /**
     * 获取处理器
     *
     * @param handlerName 处理器名称
     * @return 处理器
     */
    public ExceptionHandlerData getExceptionHandlerData(String handlerName) {
        if (this.handlerDatas == null || this.handlerDatas.size() == 0) return null;

        List<ExceptionHandlerData> exceptionHandlers = this.handlerDatas;
        for (ExceptionHandlerData data : exceptionHandlers) {
            if (data.getName().equals(handlerName)) return data;
        }

        return null;
    }
}
