/*
 * Holds the cleanup cron expression bound from the lockservice-configurations prefix; when unset
 * or empty, a default schedule is used instead.
 */
package io.iec.edp.caf.lockservice.core.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "lockservice-configurations")
public class CronTaskSettings {

    private String cleanUpCron;

    public void setCleanUpCron(String cleanUpCron) {
        this.cleanUpCron = cleanUpCron;
    }

    public String getCleanUpCron() {
        return cleanUpCron;
    }
}
