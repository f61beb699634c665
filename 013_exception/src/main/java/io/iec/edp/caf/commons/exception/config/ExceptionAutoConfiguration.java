/*
 * Registers a Spring bean that builds ExceptionHandling from the settings bound under the
 * exception-configuration prefix, together with the handler and policy data beans found in the
 * context.
 */
package io.iec.edp.caf.commons.exception.config;

import io.iec.edp.caf.commons.exception.service.ExceptionHandling;

import java.util.List;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 说明:异常自动配置类
  */
@Configuration
@EnableConfigurationProperties(ExceptionHandlingSettings.class)
public class ExceptionAutoConfiguration {
    /**
     * 创建异常时的处理器
     *
     * @param settings      配置信息
     * @param handlerDatas  处理器数据
     * @param policyDatas   策略数据
     * @return ExceptionHandling
     */
    @Bean
    public ExceptionHandling exceptionHandling(ExceptionHandlingSettings settings,
                                               List<ExceptionHandlerData> handlerDatas,
                                               List<ExceptionPolicyData> policyDatas) {
        // Spring supplies each list argument from the beans of that element type.
        return new ExceptionHandling(settings, handlerDatas, policyDatas);
    }
}
