package io.iec.edp.caf.commons.exception.config;

/**
 * 说明:异常处理提示信息
  */
public class DefaultExceptionProperties {
    /**
     * 默认业务单元
     */
    public static final String SERVICE_UNIT = "caf";
    /**
     * 默认资源名称
     */
    public static final String RESOURCE_FILE = "exception.properties";
}
