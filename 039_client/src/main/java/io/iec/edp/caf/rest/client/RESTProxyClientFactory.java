/*
 * Creates Apache CXF client proxies for a JAX-RS interface at a given base URL. JSON is read and
 * written by a Jackson provider built on the shared CAF ObjectMapper. The class also keeps a
 * static, volatile server port that callers can overwrite.
 */
package io.iec.edp.caf.rest.client;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import io.iec.edp.caf.common.JSONSerializer;

import java.net.URL;
import java.util.Collections;

import org.apache.cxf.jaxrs.client.JAXRSClientFactory;

/**
 * REST 客户端代理工厂：按 JAX-RS 接口生成 CXF 客户端代理（JSON 使用 CAF 的 ObjectMapper）
 */
public class RESTProxyClientFactory {

    /**
     * 本服务器实际监听的端口（服务器启动后写入）
     */
    private static volatile int serverPort = -1;

    public static void overrideServerPort(int port) {
        serverPort = port;
    }

    public static <T> T build(Class<T> api, URL baseUrl) {
        return JAXRSClientFactory.create(baseUrl.toString(), api,
                Collections.singletonList(new JacksonJsonProvider(JSONSerializer.getObjectMapper())));
    }
}
