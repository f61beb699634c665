/*
 * Holds the string codes for framework exceptions, each a fixed key of the form ECP_CAF_EXCP_ plus
 * four digits. A code can be passed as the exceptionCode of CAFRuntimeException or
 * ExceptionHandingException. The trailing comment on each line records the message text for that
 * code. Placeholders such as {0} in that text are filled by MessageFormat from the exception's
 * messageParams array.
 */
package io.iec.edp.caf.commons.exception;

/**
 * Has only static constants and no instance state, so callers refer to the codes through the class
 * name.
 */
public class ExceptionErrorCode {
    /**
     * Each code is a static final String compile-time constant, so Java copies its value into
     * calling classes; changing a value means recompiling every class that uses it.
     */
    public static final String exceptionHandleIsNull = "ECP_CAF_EXCP_0101"; //异常处理器为空,请检查注册或设置默认的异常处理器。
    public static final String handleClassIsNull = "ECP_CAF_EXCP_0102"; //异常处理类为空,请在异常处理器注册中指定异常处理器的类名。
    /**
     * The {0} slot takes the class name as messageParams[0]; with no params array, the text stays
     * unformatted with the braces still in it.
     */
    public static final String reflectError = "ECP_CAF_EXCP_0103"; //类{0}调用框架异常错误
    public static final String exceptionConfigFileError = "ECP_CAF_EXCP_0104"; //异常处理配置文件配置错误
    public static final String wrapExceptionError = "ECP_CAF_EXCP_0105"; //框架异常包装{0}错误
    
    public static final String invalidClass = "ECP_CAF_EXCP_0107"; //类{0}没有显示的无参数公共构造函数
    /**
     * Needs two params in order, for example {"A", "B"} gives 类A没有继承接口B.
     */
    public static final String classNotImplInterface = "ECP_CAF_EXCP_0108"; //类{0}没有继承接口{1}
    public static final String clientConfigFileError = "ECP_CAF_EXCP_0109"; //工作站配置文件错误。
    public static final String cacheNotFound = "ECP_CAF_EXCP_0110"; //Cache为空。
    
    public static final String networkError = "ECP_CAF_EXCP_0111"; //网络错误。
    public static final String connectionClose = "ECP_CAF_EXCP_0112"; //连接被关闭。
    public static final String serverNotReponse = "ECP_CAF_EXCP_0113"; //服务器没响应。
    public static final String overlengthError = "ECP_CAF_EXCP_0114"; //schema长度超出，请检查SQL语句。
    public static final String analyzeServerError = "ECP_CAF_EXCP_0115"; //分析服务器返回值出现异常，请稍候重新操作，若问题仍然存在，请联系技术服务人员。
    public static final String serverError = "ECP_CAF_EXCP_0116"; //服务器错误。
    public static final String reponseDataError = "ECP_CAF_EXCP_0117"; //节点{0}的结果集不对，请检查SQL语句。
    public static final String requestCancel = "ECP_CAF_EXCP_0118"; //请求被取消。
    public static final String cachePolicyError = "ECP_CAF_EXCP_0119"; //Cache策略{0}没有实现。
    public static final String agentNotAllowRequest = "ECP_CAF_EXCP_0120"; //不允许浏览器访问数据服务。
    public static final String sslConnectError = "ECP_CAF_EXCP_0121"; //无法建立SSL连接。
    public static final String requestDataError = "ECP_CAF_EXCP_0122"; //请求数据出错。
    public static final String invalidServerReponse = "ECP_CAF_EXCP_0123"; //出现错乱的服务器响应。
    public static final String requestTimeoutError = "ECP_CAF_EXCP_0124"; //请求服务器超时。
    public static final String invalidServerCertificate = "ECP_CAF_EXCP_0125"; //无效的服务器证书。
    /**
     * The leading text is fixed and {0} appends one detail string after the comma.
     */
    public static final String networkConnectFail = "ECP_CAF_EXCP_0126"; //网络连接失败,{0}
    public static final String MSDTCError = "ECP_CAF_EXCP_0127"; //MSDTC错误，请检查ECP上的SQL语句和是否启动了MSDTC服务。
    public static final String ComPlusError = "ECP_CAF_EXCP_0128"; //ECP服务端COM+出错。
    public static final String fileNameOverlength = "ECP_CAF_EXCP_0129"; //文件名超长的SQL语句。
    public static final String OraclMTSError = "ECP_CAF_EXCP_0130"; //没有Oracl的Microsoft MTS For Oracle组件或没有启动。
    public static final String DTCError = "ECP_CAF_EXCP_0131"; //ECP服务端请求数据连接配置MCDTC失败
    
    /**
     * Ends in a colon with no placeholder, so a caller must add the status text itself.
     */
    public static final String networkMessage = "ECP_CAF_EXCP_0132"; //网络状态：
    
    public static final String askTitle = "ECP_CAF_EXCP_0133"; //询问提示
    public static final String infoTitle = "ECP_CAF_EXCP_0134"; //一般提示信息
    public static final String warningTitle = "ECP_CAF_EXCP_0135"; //警告提示信息
    public static final String errorTitle = "ECP_CAF_EXCP_0136"; //错误提示信息
    
    public static final String exceptionHandleError = "ECP_CAF_EXCP_0137"; //异常处理器返回处理错误。
    public static final String defaultHandleIsNull = "ECP_CAF_EXCP_0138"; //默认异常处理器为空。
    public static final String valueIsNull = "ECP_CAF_EXCP_0139"; //{0}为空。 
    /**
     * Placeholders are indexed, not positional: {0} is the class and {1} the service, so params
     * {"Foo", "svc"} give 在服务svc中找不到类Foo.
     */
    public static final String classNotFound = "ECP_CAF_EXCP_0140"; //在服务{1}中找不到类{0}。
    
    public static final String bizContextNotFound = "ECP_CAF_EXCP_0141"; //执行命令失败：没有找到匹配ID{0}的执行环境。
    public static final String bizContextDestroyFailed = "ECP_CAF_EXCP_0142"; 	//执行命令失败：执行环境销毁失败。	 
    public static final String bizContextBuilderNotFound = "ECP_CAF_EXCP_0143"; 	//执行命令失败：没有找到执行环境{0}的构建器。
    public static final String rpcError = "ECP_CAF_EXCP_0144";			//远程调用失败：{0}。
    /**
     * Takes the parameter name as {0} and the class name as {1}, matching the order of the
     * messageParams array.
     */
    public static final String serializedParamNotFoundInMethod = "ECP_CAF_EXCP_0145";			//远程方法调用失败：已序列化的参数{0}在该方法的参数列表里找不到（类名：{1}）。
    public static final String serializeMethodNotSupport = "ECP_CAF_EXCP_0146";			//远程方法调用失败：暂不支持序列化类型{0}（类名：{1}）。
    public static final String remoteRPCAddressNotFound = "ECP_CAF_EXCP_0147";			//远程方法调用失败：指定的服务构建构在发布里找不到匹配的远程地址。
    public static final String remoteServiceUnitNotFound = "ECP_CAF_EXCP_0148";			//远程方法调用失败：远程服务构件{0}在服务配置里找不到相应信息。
    public static final String localServiceUnitNotFound = "ECP_CAF_EXCP_0149";			//远程方法调用失败：本地服务构件{0}在服务配置里找不到相应信息。
    public static final String serviceNotFound = "ECP_CAF_EXCP_0150";			//远程方法调用失败：服务{0}在服务构件{1}的配置信息里找不到相应信息。
    public static final String illegalRPCCall = "ECP_CAF_EXCP_0151";			//远程方法调用失败：正在进行的远程方法调用未能满足指定的条件（例如该方法与当前业务环境IDA不同IDA的另一个构件上）
    public static final String rpcParamNotFound = "ECP_CAF_EXCP_0152";					//远程方法调用失败：构件{0}的服务访问类{1}中找不到指定的方法属性对象。
    public static final String msuCommError = "ECP_CAF_EXCP_0153";						//与服务单元管理器通讯异常。
    public static final String serviceInstanceNotFound = "ECP_CAF_EXCP_0154";			//该服务实例不存在。
    public static final String serviceUnitNotFound = "ECP_CAF_EXCP_0155";						//该服务构件不存在。
    /**
     * These last three codes have no inline text, so their message shape and any parameter count
     * are not recorded here.
     */
    public static final String serviceRegisterError = "ECP_CAF_EXCP_0156";
    public static final String serviceDeregisterError = "ECP_CAF_EXCP_0157";
    public static final String nacosError = "ECP_CAF_EXCP_0158";
    
}
