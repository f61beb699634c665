/*
 * Registers the beans that hold and serve the per-request business context. One BizContextManager
 * is chosen, either Redis-backed or in-memory, and that same instance is injected into the update
 * service, both session event listeners and CAFContextFilter, so they all work on one store. The
 * filter also receives the event broker, the server properties enabled on this class, the
 * service-unit lookup and every CurrentSURecognizer bean. A language translator and an eagerly
 * built list of all InitializingBean beans are registered alongside.
 */
package io.iec.edp.caf.boot.context.config;

import io.iec.edp.caf.boot.context.CAFContextFilter;
import io.iec.edp.caf.boot.context.CAFContextServiceImpl;
import io.iec.edp.caf.boot.context.CAFLanguageTranslator;
import io.iec.edp.caf.boot.context.CurrentSURecognizer;
import io.iec.edp.caf.boot.context.event.FilterInvokeEventBroker;
import io.iec.edp.caf.boot.core.context.core.CafSessionDeletedEventListener;
import io.iec.edp.caf.boot.core.context.core.CafSessionExpiredEventListener;
import io.iec.edp.caf.boot.core.context.core.RedisBizContextManager;
import io.iec.edp.caf.commons.event.config.EventListenerSettings;
import io.iec.edp.caf.core.context.BizContextBuilder;
import io.iec.edp.caf.core.context.BizContextManager;
import io.iec.edp.caf.core.context.BizContextUpdateService;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.core.context.InMemoryBizContextManager;
import io.iec.edp.caf.core.session.ICafSessionService;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageService;
import io.iec.edp.caf.rest.properties.CAFServerConfigurationProperties;
import io.iec.edp.caf.security.core.spring.language.LanguageTranslator;
import io.iec.edp.caf.sumgr.api.IServiceUnitAware;
import io.iec.edp.caf.sumgr.api.utils.ServiceUnitAwareUtil;

import java.util.List;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.RedisTemplate;

@Configuration
@EnableConfigurationProperties(CAFServerConfigurationProperties.class)
public class BizContextAutoConfiguration {
    /**
     * The bean is not lazy and takes every InitializingBean as a list, so building it at startup
     * forces all of those beans to be created and initialized then. The method is skipped when no
     * InitializingBean bean exists.
     */
    @Bean
    @Lazy(false)
    @ConditionalOnBean(InitializingBean.class)
    public List<InitializingBean> getAllInitializingBeans(List<InitializingBean> beans) {
        return beans;
    }

    @Bean
    public ICAFContextService icafContextServiceImpl() {
        return new CAFContextServiceImpl();
    }

    /**
     * The expression is true whenever spring.application.edition is anything but Compact,
     * including when the property is unset, since 'Compact'.equals(null) is false.
     */
    @Bean
    @ConditionalOnExpression("#{!'Compact'.equals(environment['spring.application.edition'])}")
    public BizContextManager redisBizContextManager(ICAFContextService contextService, ICafSessionService sessionService, List<BizContextBuilder> contextBuilders, RedisTemplate redisTemplate) {
        return new RedisBizContextManager(contextService, sessionService, contextBuilders, redisTemplate);
    }

    /**
     * Registered only when no BizContextManager bean exists yet, such as when the Redis manager
     * above was skipped because the edition is Compact.
     */
    @Bean
    @ConditionalOnMissingBean
    public BizContextManager memoryBizContextManager(ICAFContextService contextService, List<BizContextBuilder> contextBuilders) {
        return new InMemoryBizContextManager(contextService, contextBuilders);
    }

    @Bean
    public BizContextUpdateService defaultBizContextUpdateService(BizContextManager manager) {
        return new BizContextUpdateService(manager);
    }

    /**
     * The session deletion and expiry listeners are bound to the same manager instance that the
     * filter and the update service use.
     */
    @Bean
    public CafSessionDeletedEventListener cafSessionDeletedEventListener(BizContextManager manager) {
        return new CafSessionDeletedEventListener(manager);
    }

    @Bean
    public CafSessionExpiredEventListener cafSessionExpiredEventListener(BizContextManager manager) {
        return new CafSessionExpiredEventListener(manager);
    }

    @Bean
    public FilterInvokeEventBroker filterInvokeEventBroker(EventListenerSettings settings) {
        return new FilterInvokeEventBroker(settings);
    }

    /**
     * The service units found under the runtime path; the context filter needs them.
     */
    @Bean
    @ConditionalOnMissingBean
    public IServiceUnitAware serviceUnitAware() {
        // An application can replace this by defining its own IServiceUnitAware bean; otherwise
        // the instance returned by ServiceUnitAwareUtil.getInstance() is used.
        return ServiceUnitAwareUtil.getInstance();
    }

    @Bean
    public CAFContextFilter cafContextFilter(BizContextManager contextManager, FilterInvokeEventBroker filterInvokeEventBroker, CAFServerConfigurationProperties properties, IServiceUnitAware suAware, List<CurrentSURecognizer> recognizers) {
        return new CAFContextFilter(contextManager, filterInvokeEventBroker, properties, suAware, recognizers);
    }

    @Bean
    public LanguageTranslator defaultLanguageTranslator(ILanguageService languageService) {
        return new CAFLanguageTranslator(languageService);
    }
}
