/*
 * Holds exception-handling configuration that Spring Boot binds from properties under the
 * exception-configuration prefix: a default policy name plus lists of policies and handlers.
 * ConfigManager reads these lists and lets their entries replace same-named entries supplied
 * elsewhere. Value equality, hashing and the text form all cover the three fields.
 */
package io.iec.edp.caf.commons.exception.config;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 说明:异常处理自定义配置获取
  */
@ConfigurationProperties(prefix = "exception-configuration")
public class ExceptionHandlingSettings
{
    /**
     * 默认策略名称
     */
   private String defaultPolicyName = "default";
    /**
     * 策略
     */
    private List<ExceptionPolicyData> policies;
    /**
     * 处理器
     */
    private List<ExceptionHandlerData> handlers;

    /**
     * Returns "default" unless a bound property or the setter has replaced it.
     */
    public String getDefaultPolicyName() {
        return this.defaultPolicyName;
    }

    public List<ExceptionPolicyData> getPolicies() {
        return this.policies;
    }

    public List<ExceptionHandlerData> getHandlers() {
        return this.handlers;
    }

    public void setDefaultPolicyName(String defaultPolicyName) {
        this.defaultPolicyName = defaultPolicyName;
    }

    public void setPolicies(List<ExceptionPolicyData> policies) {
        this.policies = policies;
    }

    public void setHandlers(List<ExceptionHandlerData> handlers) {
        this.handlers = handlers;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExceptionHandlingSettings)) return false;
        ExceptionHandlingSettings other = (ExceptionHandlingSettings)o;
        // canEqual keeps the check symmetric, so a subclass that overrides canEqual to reject this
        // type is never reported equal.
        if (!other.canEqual(this)) return false;
        Object this$defaultPolicyName = getDefaultPolicyName(), other$defaultPolicyName = other.getDefaultPolicyName();
        // Two null values count as equal, while a null on only one side makes the objects unequal.
        if ((this$defaultPolicyName == null) ? (other$defaultPolicyName != null) : !this$defaultPolicyName.equals(other$defaultPolicyName)) return false;
        Object this$policies = getPolicies(), other$policies = other.getPolicies();
        if ((this$policies == null) ? (other$policies != null) : !this$policies.equals(other$policies)) return false;
        Object this$handlers = getHandlers(), other$handlers = other.getHandlers(); return !((this$handlers == null) ? (other$handlers != null) : !this$handlers.equals(other$handlers));
    }
    protected boolean canEqual(Object other) {
        return other instanceof ExceptionHandlingSettings;
    }
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        // Starts at 1, and for each field multiplies by 59 and adds the field's hash, or 43 for
        // null. With all three fields null the result is ((1*59+43)*59+43)*59+43 = 357642.
        Object $defaultPolicyName = getDefaultPolicyName(); result = result * PRIME + (($defaultPolicyName == null) ? 43 : $defaultPolicyName.hashCode());
        Object $policies = getPolicies(); result = result * PRIME + (($policies == null) ? 43 : $policies.hashCode());
        Object $handlers = getHandlers(); return result * PRIME + (($handlers == null) ? 43 : $handlers.hashCode());
    }
    public String toString() {
        return "ExceptionHandlingSettings(defaultPolicyName=" + getDefaultPolicyName() + ", policies=" + getPolicies() + ", handlers=" + getHandlers() + ")";
    }
}
