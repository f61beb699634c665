/*
 * Bound per cache name; defaults describe a single server at localhost:6379, database 0, with 5
 * cluster redirects.
 */
package io.iec.edp.caf.commons.layeringcache.properties;

import io.iec.edp.caf.commons.layeringcache.support.RedisServerMode;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import org.springframework.data.redis.connection.RedisNode;

/**
 * 一个缓存的 Redis 连接设置；集群/哨兵节点写作 "host:port"
 */
@Getter
@Setter
public class CacheSetting {
    private RedisServerMode mode = RedisServerMode.STANDALONE;
    private String host = "localhost";
    private int port = 6379;
    private int database;
    private String password;
    private int maxRedirects = 5;
    private String master;
    @Getter(lombok.AccessLevel.NONE)
    private List<String> clusterNodes = new ArrayList<>();

    /**
     * Replaces the Lombok getter: each call parses the stored strings into new RedisNode objects,
     * so "node1:7000" becomes host node1, port 7000.
     */
    public List<RedisNode> getClusterNodes() {
        return clusterNodes.stream().map(RedisNode::fromString).collect(Collectors.toList());
    }
}
