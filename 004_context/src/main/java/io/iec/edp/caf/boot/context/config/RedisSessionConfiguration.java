/*
 * Outside the Compact edition, keeps HTTP sessions in Redis under the caf-session namespace and
 * registers CafSessionRepositoryCustomizer built from Spring Boot's session properties. The class
 * is ordered before Boot's session auto-configuration. The executor bean's method name,
 * springSessionRedisTaskExecutor, is the bean name that Spring Session's Redis support looks up
 * for its worker threads.
 */
package io.iec.edp.caf.boot.context.config;

import io.iec.edp.caf.boot.context.CafSessionRepositoryCustomizer;

import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.session.SessionAutoConfiguration;
import org.springframework.boot.autoconfigure.session.SessionProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.session.data.redis.config.annotation.web.http.EnableRedisHttpSession;

@Configuration(proxyBeanMethods = false)
@ConditionalOnExpression("#{!'Compact'.equals(environment['spring.application.edition'])}")
@AutoConfigureBefore(SessionAutoConfiguration.class)
@EnableRedisHttpSession(redisNamespace = "caf-session")
public class RedisSessionConfiguration {
    @Bean
    public ThreadPoolTaskExecutor springSessionRedisTaskExecutor() {
        // With 4 core threads and a 2048-slot queue, new threads up to the limit of 256 start only
        // once the queue is full. Tasks that arrive while the queue is full and all 256 threads
        // are busy are rejected by the executor's default policy.
        ThreadPoolTaskExecutor springSessionRedisTaskExecutor = new ThreadPoolTaskExecutor();
        springSessionRedisTaskExecutor.setCorePoolSize(4);
        springSessionRedisTaskExecutor.setMaxPoolSize(256);
        //  后台线程保持存活时间
        springSessionRedisTaskExecutor.setKeepAliveSeconds(10);
        //  队列长度
        springSessionRedisTaskExecutor.setQueueCapacity(2048);
        springSessionRedisTaskExecutor.setThreadNamePrefix("Spring session redis executor thread: ");
        return springSessionRedisTaskExecutor;
    }

    @Bean
    public CafSessionRepositoryCustomizer cafSessionRepositoryCustomizer(SessionProperties sessionProperties) {
        return new CafSessionRepositoryCustomizer(sessionProperties);
    }
}
