/*
 * Wires the lock service into Spring: the spring.application.edition property chooses a
 * Redisson-backed distributed lock factory or the in-process memory factory, and the chosen
 * factory goes into a singleton DistributedLockService with the context and session services. It
 * enables entity scanning and JPA repositories for the lock packages. A nested scheduling
 * configuration registers the cron task's cleanup, using the configured expression or the default.
 */
package io.iec.edp.caf.lockservice.core.config;

import io.iec.caf.data.jpa.repository.config.EnableCafJpaRepositories;
import io.iec.edp.caf.core.context.BizContextManager;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.core.session.ICafSessionService;
import io.iec.edp.caf.lockservice.api.IDistributedLockFactory;
import io.iec.edp.caf.lockservice.api.ILockService;
import io.iec.edp.caf.lockservice.api.ILockServiceCronTask;
import io.iec.edp.caf.lockservice.core.DistributedLockFactory;
import io.iec.edp.caf.lockservice.core.DistributedLockService;
import io.iec.edp.caf.lockservice.core.MemoryLockFactory;
import io.iec.edp.caf.lockservice.core.repositories.LockServiceCronTask;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.data.redis.RedisProperties;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

@Configuration
@EnableConfigurationProperties(CronTaskSettings.class)
@EntityScan(basePackages = "io.iec.edp.caf.lockservice.api")
@EnableCafJpaRepositories(basePackages = "io.iec.edp.caf.lockservice.core.repositories")
public class LockServiceAutoConfiguration {

	/**
	 * Spring six-field cron (second, minute, hour, day, month, weekday): it fires at second 0 of
	 * every minute.
	 */
	static final String DEFAULT_CLEANUP_CRON = "0 * * * * *";


	/**
	 * This condition and the one on the memory factory are opposites, so exactly one
	 * IDistributedLockFactory bean exists. When the property is unset, 'Compact'.equals(null) is
	 * false, so this standard factory is chosen.
	 */
	@Bean
	@ConditionalOnExpression("#{!'Compact'.equals(environment['spring.application.edition'])}")
	public IDistributedLockFactory getStandardDistributedLockFactory(RedissonClient redisson){
		// The factory is given only the client's Config, not the client itself.
		Config config = redisson.getConfig();
		return new DistributedLockFactory(config);
	}


	/**
	 * The Redisson client the factory above takes its config from: the Redis server of spring.redis.*,
	 * unless the application supplies its own client.
	 */
	@Bean(destroyMethod = "shutdown")
	@ConditionalOnMissingBean
	@ConditionalOnExpression("#{!'Compact'.equals(environment['spring.application.edition'])}")
	public RedissonClient redissonClient(RedisProperties redis){
		Config config = new Config();
		config.useSingleServer().setAddress("redis://" + redis.getHost() + ":" + redis.getPort())
				.setDatabase(redis.getDatabase()).setPassword(redis.getPassword());
		return Redisson.create(config);
	}

	/**
	 * Only the Compact edition gets the memory factory, whose locks live in static maps within
	 * this JVM.
	 */
	@Bean
	@ConditionalOnExpression("#{'Compact'.equals(environment['spring.application.edition'])}")
	public IDistributedLockFactory getMemDistributedLockFactory(){
		return new MemoryLockFactory();
	}

    /**
     * Whichever factory the edition selected is injected here, so the service code is the same for
     * both editions.
     */
    @Bean
	@Scope("singleton")
    public ILockService getLockService(IDistributedLockFactory factory,ICAFContextService context,BizContextManager bizContextManager, ICafSessionService sessionService){
		return new DistributedLockService(factory,context,bizContextManager,sessionService);
	}

	/**
	 * This bean is what the nested cleanup configuration receives through its constructor.
	 */
	@Bean
	public ILockServiceCronTask lockServiceRedisRepository() {
		return new LockServiceCronTask();
	}

	// 定时任务 scheduledTask 自动清理过期锁记录
	@EnableScheduling
	@Configuration(proxyBeanMethods = false)
	class LockServiceCleanupConfiguration implements SchedulingConfigurer {

		@Autowired
		CronTaskSettings cronTaskSettings;
		private ILockServiceCronTask lockCronTask;

		/**
		 * The constructor argument is supplied by Spring from the cron task bean declared above.
		 */
		LockServiceCleanupConfiguration( ILockServiceCronTask lockCronTask) {
			this.lockCronTask = lockCronTask;
		}

		@Override
		public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
			// A null or empty setting falls back to the default; any other value is passed to
			// Spring as the cron expression.
			if (cronTaskSettings.getCleanUpCron() == null || "".equals(cronTaskSettings.getCleanUpCron())) {
				taskRegistrar.addCronTask(lockCronTask::cleanupExpiredSessions, DEFAULT_CLEANUP_CRON);
			} else {
				taskRegistrar.addCronTask(lockCronTask::cleanupExpiredSessions, cronTaskSettings.getCleanUpCron());
			}
		}
	}

}
