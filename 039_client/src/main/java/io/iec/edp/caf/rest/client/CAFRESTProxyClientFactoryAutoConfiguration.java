/*
 * Spring configuration that waits for the embedded web server to start, then hands its port to
 * RESTProxyClientFactory.overrideServerPort.
 */
package io.iec.edp.caf.rest.client;

import org.springframework.boot.web.context.WebServerInitializedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CAFRESTProxyClientFactoryAutoConfiguration implements
        ApplicationListener<WebServerInitializedEvent> {

    @Override
    public void onApplicationEvent(WebServerInitializedEvent event) {
        // Read after startup, so this is the port the server actually bound.
        int port = event.getWebServer().getPort();
        RESTProxyClientFactory.overrideServerPort(port);
    }
}
