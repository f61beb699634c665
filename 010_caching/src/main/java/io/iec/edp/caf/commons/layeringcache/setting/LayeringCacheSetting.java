/*
 * Read-only from outside: fields have only getters, and the nested Builder is the only code that
 * writes them. Both levels start off, so a setting built without an enable call gives a cache that
 * stores nothing; the first level otherwise holds up to 1000 entries, starting at capacity 16,
 * with write-based expiry in seconds.
 */
package io.iec.edp.caf.commons.layeringcache.setting;

import io.iec.edp.caf.commons.layeringcache.serializer.DefaultJsonSerializer;
import io.iec.edp.caf.commons.layeringcache.support.ExpireMode;

import java.util.concurrent.TimeUnit;

import lombok.Getter;

/**
 * 两级缓存设置：一级为进程内缓存，二级为 Redis
 */
@Getter
public class LayeringCacheSetting {
    private boolean firstCacheEnabled;
    private ExpireMode firstCacheExpireMode = ExpireMode.WRITE;
    /**
     * 0 by default, meaning no time-based expiry in the first level.
     */
    private int firstCacheExpireTime;
    private TimeUnit firstCacheTimeUnit = TimeUnit.SECONDS;
    private int firstCacheInitialCapacity = 16;
    private int firstCacheMaximumSize = 1000;
    private boolean secondCacheEnabled;
    /**
     * 0 by default, meaning Redis keys get no TTL.
     */
    private long secondCacheExpireTime;
    private TimeUnit secondCacheTimeUnit = TimeUnit.SECONDS;
    /**
     * False by default, so putting null removes the key instead of caching the null.
     */
    private boolean allowNullValue;
    private int magnification = 1;
    private DefaultJsonSerializer dataSerializer = new DefaultJsonSerializer();
    private String depict;

    /**
     * Every call writes into one shared instance and build returns that same instance, so later
     * builder calls still change an already built setting; each setting needs its own Builder.
     */
    public static class Builder {
        private final LayeringCacheSetting setting = new LayeringCacheSetting();

        public Builder enableFirstCache() {
            setting.firstCacheEnabled = true;
            return this;
        }

        public Builder firstCacheExpireMode(ExpireMode mode) {
            setting.firstCacheExpireMode = mode;
            return this;
        }

        /**
         * Counted in firstCacheTimeUnit: 5 with MINUTES evicts five minutes after the last write,
         * or the last access in ACCESS mode.
         */
        public Builder firstCacheExpireTime(int time) {
            setting.firstCacheExpireTime = time;
            return this;
        }

        public Builder firstCacheTimeUnit(TimeUnit unit) {
            setting.firstCacheTimeUnit = unit;
            return this;
        }

        public Builder firstCacheInitialCapacity(int capacity) {
            setting.firstCacheInitialCapacity = capacity;
            return this;
        }

        public Builder firstCacheMaximumSize(int size) {
            setting.firstCacheMaximumSize = size;
            return this;
        }

        public Builder enableSecondCache() {
            setting.secondCacheEnabled = true;
            return this;
        }

        public Builder secondCacheExpireTime(long time) {
            setting.secondCacheExpireTime = time;
            return this;
        }

        public Builder secondCacheTimeUnit(TimeUnit unit) {
            setting.secondCacheTimeUnit = unit;
            return this;
        }

        public Builder allowNullValue(boolean allow) {
            setting.allowNullValue = allow;
            return this;
        }

        public Builder magnification(int magnification) {
            setting.magnification = magnification;
            return this;
        }

        public Builder dataSerializer(DefaultJsonSerializer serializer) {
            setting.dataSerializer = serializer;
            return this;
        }

        public Builder depict(String depict) {
            setting.depict = depict;
            return this;
        }

        public LayeringCacheSetting build() {
            return setting;
        }
    }
}
