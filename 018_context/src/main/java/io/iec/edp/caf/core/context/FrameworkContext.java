/*
 * Holds a key/value map for one context on top of an optional parent. Reads fall back up the
 * parent chain, while writes stay in this context's own map. The lookup checks the nearest context
 * first and stops at the first map that contains the key, or at a parent that is not a
 * FrameworkContext. Several string properties, such as token and appId, are read from the initial
 * map at construction and are exposed only through generated getters.
 */
package io.iec.edp.caf.core.context;

import io.iec.edp.caf.core.session.Session;
import lombok.EqualsAndHashCode;
import lombok.Getter;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

/**
 * 表示框架上下文的抽象类
 *
 * @typeparam <P> 上级上下文类型
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public abstract class FrameworkContext<P extends Session> extends Session {

    /**
     * 上级上下文引用
     */
    protected final P parent;

    /**
     * 向上级及本身查找数据
     *
     * @param key 键
     * @return 从本身或上级查找到的数据
     */
    public Object get(String key) {
        // A key that is present with a null value counts as found. With own items {a=null} and a
        // parent holding a=1, get("a") returns null without asking the parent. A null items map
        // skips straight to the parent.
        if (items != null && items.containsKey(key)) {
            return items.get(key);
        } else if (getParent() != null && FrameworkContext.class.isAssignableFrom(getParent().getClass())) {
            FrameworkContext context = (FrameworkContext) getParent();
            if (context != null) {
                return context.get(key);
            }
        }
        return null;
    }

    /**
     * 以给定的键放入数据
     *
     * @param key   键
     * @param value 值
     */
    public void put(String key, Object value) {
        // Null or empty keys are dropped silently. Unlike BizContext.put, no change flag is
        // recorded, and the write never reaches the parent.
        if (key != null && !"".equals(key)) {
            items.put(key, value);
        }
    }

    /**
     * 批量放数据
     *
     * @param mapItems 要放入的数据
     */
    public void put(Map<String, Object> mapItems) {
        if (mapItems != null && mapItems.size() > 0) {
            this.getItems().putAll(mapItems);
        }
    }

    /**
     * 上下文键值对
     */
    private final Map<String, Object> items;

    /**
     * 上下文过期策略
     */
    protected BizContextExpirationPolicy expirationPolicy;

    private Object b;

    private String b1;

    private String token;
    private String contentId;
    private String funcId;
    private String funcCode;
    private String appId;
    private String appCode;
    private String appEntrance;
    private String boId;

    /**
     * 初始化上下文实例
     *
     * @param id               上下文id
     * @param creationDate     创建时间
     * @param parent           上级上下文，RootContext 的上级上下文为 null
     * @param expirationPolicy 过期策略
     */
    protected FrameworkContext(String id, ZonedDateTime creationDate, P parent, BizContextExpirationPolicy expirationPolicy) {
        // Starts from a fresh empty map, so every field derived from items in the other
        // constructor stays null.
        this(id, creationDate, parent, new HashMap<String, Object>(), expirationPolicy);
    }

    /**
     * 初始化上下文实例
     *
     * @param id               上下文id
     * @param creationDate     创建时间
     * @param parent           上级上下文，RootContext 的上级上下文为 null
     * @param items            上下文属性
     * @param expirationPolicy 过期策略
     */
    protected FrameworkContext(String id, ZonedDateTime creationDate, P parent, Map<String, Object> items, BizContextExpirationPolicy expirationPolicy) {
        super(id, creationDate);
        this.parent = parent;
        this.items = items;
        this.expirationPolicy = expirationPolicy;
        // These fields are copied once from the initial map, so a later put of appId leaves
        // getAppId unchanged. Values become strings through toString, so an Integer 42 under appId
        // yields "42".
        if (items != null) {
            this.token = items.containsKey("token") ? items.get("token").toString() : null;
            this.contentId = items.containsKey("contentId") ? items.get("contentId").toString() : null;
            this.funcId = items.containsKey("funcId") ? items.get("funcId").toString() : null;
            this.funcCode = items.containsKey("funcCode") ? items.get("funcCode").toString() : null;
            this.appId = items.containsKey("appId") ? items.get("appId").toString() : null;
            this.appCode = items.containsKey("appCode") ? items.get("appCode").toString() : null;
            this.appEntrance = items.containsKey("appEntrance") ? items.get("appEntrance").toString() : null;
            this.boId = items.containsKey("boId") ? items.get("boId").toString() : null;
        }
    }

}
