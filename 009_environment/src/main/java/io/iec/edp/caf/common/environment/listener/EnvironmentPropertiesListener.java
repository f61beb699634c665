/*
 * Runs once Spring Boot has prepared the environment, before the application context is built. It
 * hands the environment to EnvironmentUtil and then injects a highest-precedence
 * spring.autoconfigure.exclude value. The list starts from caf.compact.exclude for the Compact
 * edition. It then adds the embedded web server auto-configurations when inforsuite.enable is
 * true, or the Inforsuite configurations otherwise.
 */
package io.iec.edp.caf.common.environment.listener;

import io.iec.edp.caf.common.environment.EnvironmentUtil;
import io.iec.edp.caf.common.environment.enums.AppEdition;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.event.ApplicationEnvironmentPreparedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.MutablePropertySources;

/**
 * spring 环境配置加载监听器
 */
public class EnvironmentPropertiesListener implements ApplicationListener<ApplicationEnvironmentPreparedEvent>, Ordered {
	@Override
	public void onApplicationEvent(ApplicationEnvironmentPreparedEvent event) {
		// This must come before removeAutoConfigure, which calls EnvironmentUtil.getAppEdition and
		// would otherwise read a null environment; that first read also fixes the cached edition
		// for the rest of the run.
		EnvironmentUtil.setEnvironment(event.getEnvironment());
		removeAutoConfigure(event.getEnvironment());
	}

	/**
	 * compact 版本按 caf.compact.exclude 排除 autoconfigure
	 * 使用添加自定义property，spring.autoconfigure.exclude，可以在factory加载类时进行类加入剔除
	 * @param environment ConfigurableEnvironment
	 */
	private void removeAutoConfigure(ConfigurableEnvironment environment) {
		String exclude = "";
		if(EnvironmentUtil.getAppEdition() == AppEdition.Compact){
			// This can be null when the property is unset, which is why the appends below check
			// for null before joining.
			exclude = environment.getProperty("caf.compact.exclude");
		}
        //启用 Inforsuite 时排除内置 web 服务器相关自动配置
        if(environment.getProperty("inforsuite.enable", Boolean.class) != null && environment.getProperty("inforsuite.enable", Boolean.class)){
            if(exclude != null && !exclude.isEmpty()){
                exclude = exclude + ", org.springframework.boot.autoconfigure.web.embedded.EmbeddedWebServerFactoryCustomizerAutoConfiguration";
            }else{
                exclude = "org.springframework.boot.autoconfigure.web.embedded.EmbeddedWebServerFactoryCustomizerAutoConfiguration";
            }

            exclude = exclude + ", org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration";
            exclude = exclude + ", org.springframework.boot.autoconfigure.websocket.servlet.WebSocketServletAutoConfiguration";
            exclude = exclude + ", org.springframework.boot.autoconfigure.web.reactive.ReactiveWebServerFactoryAutoConfiguration";
            exclude = exclude + ", org.springframework.boot.autoconfigure.websocket.reactive.WebSocketReactiveAutoConfiguration";
        }else{
            //未启用时排除 Inforsuite 相关配置
            if(exclude != null && !exclude.isEmpty()){
                exclude = exclude + ", org.springframework.boot.autoconfigure.web.embedded.InforsuiteWebSocketConfiguration";
            }else{
                exclude = "org.springframework.boot.autoconfigure.web.embedded.InforsuiteWebSocketConfiguration";
            }

            exclude = exclude + ", org.springframework.boot.autoconfigure.web.embedded.InforsuiteServletWebServerFactoryCustomizerConfiguration";
            exclude = exclude + ", org.springframework.boot.autoconfigure.web.embedded.InforsuiteWebServerFactoryCustomizerConfiguration";
            exclude = exclude + ", org.springframework.boot.autoconfigure.web.embedded.InforsuiteReactiveWebServerFactoryConfiguration";
            exclude = exclude + ", org.springframework.boot.autoconfigure.web.embedded.InforsuiteWebSocketReactiveConfiguration";
        }

		if(exclude != null && !"".equals(exclude)){
			MutablePropertySources propertySources = environment.getPropertySources();
			Map<String, Object> map = new HashMap<>();
			map.put("spring.autoconfigure.exclude", exclude);
			MapPropertySource customSource =
					new MapPropertySource("cafPropertySource", map);
			// addFirst puts this source ahead of all others, so this joined value takes the place
			// of any spring.autoconfigure.exclude set in application properties instead of merging
			// with it.
			propertySources.addFirst(customSource);
		}
	}

	@Override
	public int getOrder() {
		// Spring reads this value when it sorts its listeners, and lower values run earlier.
		return 1;
	}
}
