package io.iec.edp.caf.core.context;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.iec.edp.caf.core.session.Session;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

/**
 * 表示业务上下文的抽象类
 *
 * @typeparam <P> 上级上下文类型
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public abstract class BizContext<P extends Session> extends Session {

    /**
     * 上级上下文引用
     */
    @JsonIgnore
    protected P parent;

    /**
     * 向上级及本身查找数据
     *
     * @param key 键
     * @return 从本身或上级查找到的数据
     */
    public Object get(String key) {
        // Local items win, and a key stored with a null value still stops the search. The lookup
        // climbs to the parent only when the key is absent here.
        if (items != null && items.containsKey(key)) {
            return items.get(key);
        } else if (getParent() != null && BizContext.class.isAssignableFrom(getParent().getClass())) {
            // A parent that is not a BizContext, such as a plain Session, ends the search and the
            // method returns null.
            BizContext context = (BizContext) getParent();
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
        // Null or empty keys are ignored and do not mark the context as changed.
        if (key != null && !"".equals(key)) {
            items.put(key, value);
            itemsChanged = true;
        }
    }

    /**
     * 批量放数据
     * @param mapItems 要放入的数据
     */
    public void put(Map<String, Object> mapItems){
        // A null or empty map leaves itemsChanged as it was.
        if(mapItems != null && mapItems.size() > 0){
            this.getItems().putAll(mapItems);
            itemsChanged = true;
        }
    }

    /**
     * 上下文键值对
     */
    private final Map<String, Object> items;

    /**
     * 上下文过期策略
     */
    @JsonIgnore
    protected BizContextExpirationPolicy expirationPolicy;

    /**
     * 上级上下文id
     */
    protected String parentId;

    /**
     * 初始化业务上下文实例
     *
     * @param id               上下文id
     * @param creationDate     创建时间
     * @param parent           上级上下文
     * @param expirationPolicy 过期策略
     */
    protected BizContext(String id, ZonedDateTime creationDate,
                         P parent, BizContextExpirationPolicy expirationPolicy) {
        // Each instance gets its own new, empty map.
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
    protected BizContext(String id, ZonedDateTime creationDate, P parent,
                         Map<String, Object> items, BizContextExpirationPolicy expirationPolicy) {
        super(id, creationDate);
        this.parent = parent;
        this.items = items;
        this.expirationPolicy = expirationPolicy;
        if (parent != null) {
            // parentId is copied only here, so a later setParent call does not update it.
            this.parentId = parent.getId();
        }
        // The context starts unchanged, so items passed to the constructor do not count as
        // changes.
        this.itemsChanged = false;
    }

    @JsonIgnore
    protected Boolean itemsChanged;

    private String sessionId;
}
