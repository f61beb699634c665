/*
 * Cache maps ACCESS to expireAfterAccess and any other value to expireAfterWrite.
 */
package io.iec.edp.caf.commons.layeringcache.support;

/**
 * 一级缓存过期方式：写入后或访问后开始计时
 */
public enum ExpireMode {
    WRITE,
    ACCESS
}
