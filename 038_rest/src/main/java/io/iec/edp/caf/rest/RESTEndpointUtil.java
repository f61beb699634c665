/*
 * Builds and starts a CXF JAX-RS server at one address on the given bus. The given service beans
 * are exposed with request logging. JSON goes through a Jackson provider over the CAF
 * ObjectMapper, and exceptions go through RESTServiceExceptionMapper.
 */
package io.iec.edp.caf.rest;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import io.iec.edp.caf.common.JSONSerializer;
import io.iec.edp.caf.rest.exception.RESTServiceExceptionMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.cxf.Bus;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.ext.logging.LoggingFeature;
import org.apache.cxf.feature.Feature;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;

public class RESTEndpointUtil {

    /**
     * 创建RESTful API 服务端点
     *
     * @param address 服务端点地址
     * @param bus     服务端Bus
     * @param beans   REST重构后的服务类
     */
    public static Server createJAXRSServer(String address, Bus bus, List<Object> beans) {
        JAXRSServerFactoryBean endpoint = new JAXRSServerFactoryBean();
        endpoint.setAddress(address);
        endpoint.setBus(bus);

        // REST服务提供类
        endpoint.setServiceBeans(beans);
        // 日志输出
        endpoint.setFeatures(new ArrayList<Feature>() {{
            add(buildLoggingFeature());
        }});
        // 使用CAF Jackson序列化器，设置统以ServiceException为异常消息
        endpoint.setProviders(new ArrayList<Object>() {{
            // The provider wraps the ObjectMapper from JSONSerializer rather than a default one,
            // so request and response bodies follow its configuration.
            add(new JacksonJsonProvider(JSONSerializer.getObjectMapper()));
            add(new RESTServiceExceptionMapper());
        }});
        // create() builds the server from the settings above and starts it, so every setter has to
        // run before this call.
        return endpoint.create();
    }

    private static LoggingFeature buildLoggingFeature() {
        return new LoggingFeature();
    }
}
