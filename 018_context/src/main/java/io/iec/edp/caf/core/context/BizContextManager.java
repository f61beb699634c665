package io.iec.edp.caf.core.context;

/**
 * 业务上下文管理者
 */
public interface BizContextManager {
    /**
     * 创建根上下文
     *
     * @param contextTypeT 上下文类型
     * @param            <C> 上下文类型
     * @return 根上下文实例
     * @throws BizContextBuilderNotFoundException 未定义此上下文类型的构造器
     */
    <C extends BizContext> C createRootContext(Class<C> contextTypeT) throws BizContextBuilderNotFoundException;

    /**
     * 在id所代表的上下文下创建上下文
     *
     * @param contextTypeT 上下文类型
     * @param parentId       父上下文id
     * @param            <C> 上下文类型
     * @return 创建出来的上下文实例
     * @throws BizContextNotFoundException        指定的上级上下文不存在
     * @throws BizContextBuilderNotFoundException 未定义此上下文类型的构造器
     */
    <C extends BizContext> C createContextUnder(Class<C> contextTypeT, String parentId) throws BizContextNotFoundException, BizContextBuilderNotFoundException;

    /**
     * 在指定上级上下文实例下创建上下文
     *
     * @param contextTypeT 要创建的上下文类型
     * @param parent         上级上下文实例
     * @param            <C> 上下文类型
     * @return 创建出来的上下文实例
     * @throws BizContextNotFoundException        指定的上级上下文不存在
     * @throws BizContextBuilderNotFoundException 未定义此上下文类型的构造器
     */
    <C extends BizContext> C createContextUnder(Class<C> contextTypeT, BizContext parent) throws BizContextNotFoundException, BizContextBuilderNotFoundException;

    /**
     * 拉取给定id的上下文的实例
     *
     * @param contextTypeT 上下文类型
     * @param id            上下文实例id
     * @param <C> 上下文类型参数
     * @return 获取到的上下文实例
     * @throws BizContextNotFoundException        无法获取指定上下文实例
     * @throws BizContextBuilderNotFoundException 未定义此上下文类型的构造器
     */
    <C extends BizContext> C fetch(Class<C> contextTypeT, String id) throws BizContextNotFoundException, BizContextBuilderNotFoundException;
    /**
     * 通过id从全部上下文中获取给定的上下文
     *
     * @param id 上下文id
     * @return 上下文实例
     * @throws BizContextNotFoundException 无法获取指定上下文实例
     */
    BizContext fetch(String id) throws BizContextNotFoundException;

    /**
     * 推断给定id上下文的类型
     *
     * @param id 上下文id
     * @return 上下文类型
     * @throws BizContextNotFoundException 找不到指定id的上下文
     */
    Class<? extends BizContext> deduce(String id) throws BizContextNotFoundException;

    /**
     * 更新上下文
     *
     * @param context 被更新的上下文
     */
    void update(BizContext context);

    /**
     * 注册一个上下文事件监听器，用于监听指定类型上下文的创建和销毁事件
     *
     * @param contextTypeT     上下文类型
     * @param listenerTypeT 监听器
     * @param <C> 上下文类型
     * @return 监听器的唯一标识，用于注销监听器
     */
    <C extends BizContext> String register(Class<C> contextTypeT, BizContextListener<C> listenerTypeT);

    /**
     * 注销上下文监听器
     *
     * @param listenerId 监听器id
     */
    void unRegister(String listenerId);

    /**
     * 注销上下文监听器
     *
     * @param contextTypeT     上下文类型
     * @param listenerTypeT 监听器
     * @param                <C> 上下文类型
     */
    <C extends BizContext> void unRegister(Class<C> contextTypeT, BizContextListener<C> listenerTypeT);

    /**
     * 销毁一个会话所对应的全部上下文
     *
     * @param sessionId 会话id
     */
    void destroyBySession(String sessionId);


    /**
     * 通过id来销毁指定的上下文
     *
     * @param idType id
     * @throws BizContextNotFoundException        无法获取指定id的上下文实例
     * @throws BizContextDestroyFailedException   无法销毁指定实例
     */
    void destroy(String idType) throws BizContextNotFoundException, BizContextDestroyFailedException;


    /**
     * 销毁给定的上下文
     * @param context 需销毁的上下文
     * @throws BizContextNotFoundException        上下文无法获取
     * @throws BizContextDestroyFailedException   上下文无法销毁
     */
    void destroy(BizContext context) throws BizContextNotFoundException, BizContextDestroyFailedException;


    /**
     * 销毁给定的上下文
     * @param id 需销毁的上下文的id
     * @param just 附加参数
     * @throws BizContextNotFoundException        上下文无法获取
     * @throws BizContextDestroyFailedException   上下文无法销毁
     */
    void destroy(String id, Boolean just) throws BizContextNotFoundException, BizContextDestroyFailedException;

    /**
     * 销毁给定的上下文
     * @param context 需销毁的上下文
     * @param just 附加参数
     * @throws BizContextNotFoundException        上下文无法获取
     * @throws BizContextDestroyFailedException   上下文无法销毁
     */
    void destroy(BizContext context, Boolean just) throws BizContextNotFoundException, BizContextDestroyFailedException;



    /**
     * 判断上下文是否已经过期
     *
     * @param id 上下文id
     * @return 是否已过期
     */
    boolean isExpired(String id);
}
