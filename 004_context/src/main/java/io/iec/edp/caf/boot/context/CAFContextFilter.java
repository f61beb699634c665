/*
 * A servlet filter that prepares per-thread state before the rest of the chain runs and clears it
 * afterwards, but only for request URIs that contain /api/. For those requests it works in this
 * order. It takes the service unit name from the path and stores it through CAFContext. When lazy
 * initialization is on, it registers the matching REST endpoint on first hit. It restores a
 * BizContext named by a header, sets the language and fires a before event. After the chain it
 * fires an after event and purges the business-context, session and tenant holders. Other requests
 * pass straight through.
 */
package io.iec.edp.caf.boot.context;

import io.iec.edp.caf.boot.context.event.FilterInvokeEventBroker;
import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.core.context.BizContext;
import io.iec.edp.caf.core.context.BizContextManager;
import io.iec.edp.caf.core.context.BizContextNotFoundException;
import io.iec.edp.caf.core.session.core.CAFSessionThreadHolder;
import io.iec.edp.caf.rest.RESTEndpoint;
import io.iec.edp.caf.rest.RESTEndpointRegistrar;
import io.iec.edp.caf.rest.properties.CAFServerConfigurationProperties;
import io.iec.edp.caf.sumgr.api.IServiceUnitAware;
import io.iec.edp.caf.sumgr.api.entity.ServiceUnitInfo;
import io.iec.edp.caf.tenancy.core.context.MultiTenantContextHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;
import org.springframework.util.StringUtils;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * 为/api/请求设置当前服务单元、业务上下文及语言，并在请求结束后清理线程上下文。
 */
public class CAFContextFilter extends OncePerRequestFilter {

    private static final Logger log = LoggerFactory.getLogger(CAFContextFilter.class);
    private static final String DEFAULT_BIZCONTEXT_HEADER_NAME = "X-CAF-Runtime-Context";
    /**
     * Guards the one-time loading of Common service unit endpoints, which all request threads
     * share.
     */
    private Lock lock = new ReentrantLock();
    private final BizContextManager contextManager;
    private RESTEndpointRegistrar registrar;
    private final FilterInvokeEventBroker filterInvokeEventBroker;
    private final CAFServerConfigurationProperties properties;
    private IServiceUnitAware suAware;
    /**
     * Filled once in the constructor from the units enabled at that moment. Units enabled later
     * are not in it and fall through to the recognizers.
     */
    private Map<String,String> suNames;//小写的serviceName到原始的serviceName
    /**
     * Checked both before and after taking the lock, so only the first request that finds no
     * endpoint does the load.
     */
    private boolean commonSULoaded = false;
    private List<CurrentSURecognizer>
            recognizers;
    public CAFContextFilter(BizContextManager contextManager
            , FilterInvokeEventBroker filterInvokeEventBroker
            , CAFServerConfigurationProperties properties
            , IServiceUnitAware suAware
            , List<CurrentSURecognizer>  recognizers
    ) {
        this.contextManager = contextManager;
        this.filterInvokeEventBroker = filterInvokeEventBroker;
        this.properties = properties;
        this.suAware = suAware;
        this.recognizers = recognizers;

        this.suNames = new HashMap<>();
        for(String name : this.suAware.getEnabledServiceUnits()){
            this.suNames.put(name.toLowerCase(), name);
        }
    }

    @Override
    protected void doFilterInternal(@NonNull HttpServletRequest request, @NonNull HttpServletResponse response, @NonNull FilterChain filterChain) throws IOException, ServletException {
        // X-CAF-Runtime-Context takes priority, and the SessionId header is read only when it is
        // absent. If both are null or empty, no BizContext is restored.
        String contextId = request.getHeader(DEFAULT_BIZCONTEXT_HEADER_NAME) == null ? request.getHeader("SessionId") : request.getHeader(DEFAULT_BIZCONTEXT_HEADER_NAME);
        String path = request.getRequestURI();
        // A negative index means the URI has no /api/. In that case none of the setup runs and the
        // finally block purges nothing.
        Integer index = path.indexOf("/api/");
        try {
			if (index >= 0) {
                String suName = this.getServiceUnitName(path);


                // The service stores this in an inheritable thread-local, so threads started
                // during this request start with the same unit.
                CAFContext.current.setCurrentSU(suName);

                //lazyInitialization
                if(this.properties.isLazyInitialization()) {

                    // Endpoint lookup and registration are keyed on the servlet path info, with
                    // null treated as an empty string.
                    String pathInfo = (request.getPathInfo() == null) ? "" : request.getPathInfo();
                    RESTEndpointRegistrar registrar = this.getRESTEndpointRegistrar();
                    if(!registrar.isRegistered(pathInfo)) {

                        // An endpoint is registered only if it is found and its own path is not
                        // registered yet. Every other case falls to the Common-unit load below.
                        RESTEndpoint endpoint = registrar.findRESTEndpoint(suName, pathInfo);
                        if(endpoint != null && !registrar.isRegistered(endpoint.getPath())) {

                            registrar.register(endpoint, pathInfo);

                        }else {

                            // Double-checked. The outer test skips the lock once loading is done,
                            // and the inner test stops a thread that waited on the lock from
                            // loading a second time.
                            if(!this.commonSULoaded) {
                                try {
                                    this.lock.lock();
                                    if(!this.commonSULoaded) {
                                        // Only enabled units whose type is Common (ignoring case)
                                        // have their endpoints pulled into the registrar, and then
                                        // the lookup is retried once for this request. Once the
                                        // flag is set, later unknown paths are not retried here.
                                        List<ServiceUnitInfo> infos = this.suAware.getAllServiceUnits();
                                        for(ServiceUnitInfo info : infos) {
                                            if(info.getType() != null &&
                                                    info.getType().equalsIgnoreCase("Common") &&
                                                this.suNames.containsKey(info.getName().toLowerCase())) {

                                                // The field is non-null here because
                                                // getRESTEndpointRegistrar filled it at the start of
                                                // the lazy-initialization branch.
                                                this.registrar.getRestEndPoints(info.getName());
                                            }
                                        }
                                        this.commonSULoaded = true;
                                        endpoint = registrar.findRESTEndpoint(suName, pathInfo);
                                        if(endpoint != null && !registrar.isRegistered(endpoint.getPath())) {
                                            registrar.register(endpoint, pathInfo);
                                        }
                                    }
                                }finally {
                                    this.lock.unlock();
                                }

                            }
                        }
                    }
                }

                // A context already on the thread is kept. The header only fills an empty holder,
                // and an id that cannot be fetched leaves the holder empty.
                Optional<BizContext> context = CAFBizContextHolder.getCurrentContext();

                if (!context.isPresent()) {
                    if (!StringUtils.isEmpty(contextId)) {
                        BizContext currentBizContext = getBizContext(contextId);
                        if (currentBizContext != null)
                            CAFBizContextHolder.setCurrentContext(currentBizContext);
                    }
                }

                setLanguageFieldSuffix();
                this.filterInvokeEventBroker.fireBeforeFilterInvokeEvent(request, response);
			}
        } finally {
            try {
                // Placed in finally, so the rest of the chain still runs even if the setup above
                // throws.
                filterChain.doFilter(request, response);
            } finally {
                // Cleanup sits in its own finally, so the holders are cleared even when the chain
                // throws and a pooled thread does not carry this request's context into the next
                // one.
                if (index >= 0) {
                    this.filterInvokeEventBroker.fireAfterFilterInvokeEvent(request, response);
                    CAFBizContextHolder.purge();
                    CAFSessionThreadHolder.purge();
                    MultiTenantContextHolder.purge();
                }
            }
        }
    }

    /**
     * Fetched from Spring on first use instead of being injected, then cached.
     */
    private RESTEndpointRegistrar getRESTEndpointRegistrar(){
        if(this.registrar == null){
            this.registrar =  SpringBeanUtils.getBean(RESTEndpointRegistrar.class);
        }
        return this.registrar;
    }

    //取/api/之后第二段路径作为服务单元名
    private String getServiceUnitName(String url) {
        // Example: /app/api/runtime/sys/v1.0/items leaves runtime/sys/v1.0/items after /api/. Its
        // second segment, sys, is matched case-insensitively against the enabled units, so an
        // enabled unit named Sys is returned in its own casing.
        Integer index = url.indexOf("/api/");
        if(index < 0)
            return null;
        String subStr = url.substring(index + 5);
        // A URI that ends in /api/ has nothing after it and yields null. A remainder with only one
        // segment also yields null.
        if(subStr == null || "".equals(subStr))
            return null;
        String[] strArray = subStr.split("/");
        if(strArray.length < 2)
            return null;
        String suName =strArray[1];
        String suNameLowerCase = suName.toLowerCase();
        if(this.suNames.containsKey(suNameLowerCase)){
            return this.suNames.get(suNameLowerCase);
        }

        //无法直接识别时，交由识别器处理
        if(this.recognizers != null && this.recognizers.size() > 0) {
            String su = null;
            for (int i = 0; i < this.recognizers.size(); i++) {
                su = recognizers.get(i).recognize(url);
                if (su != null && !"".equals(su))
                    return su;
            }
        }

        return suName;
    }

    /**
     * Only a missing context is tolerated: it is logged at info level and turned into null. Any
     * other exception from fetch leaves the filter's setup.
     */
    private BizContext getBizContext(String contextId) {
        try {
            return contextManager.fetch(contextId);
        } catch (BizContextNotFoundException e) {
            log.info(e.getMessage());
            return null;
        }
    }
    
    /**
     * Skipped when there is no current session. Otherwise the language, which falls back to
     * zh-CHS, is passed to CAFContextWrapper.
     */
    private void setLanguageFieldSuffix(){
        if(CAFContext.current.getCurrentSession() == null)
            return;
        String language = CAFContext.current.getLanguage();
        CAFContextWrapper.current.setCurrentLanguage(language);
    }

}
