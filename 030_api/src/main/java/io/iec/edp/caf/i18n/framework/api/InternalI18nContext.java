/*
 * Declares the service that I18nContext forwards to, and marks it as a JAX-RS resource under /i18n
 * that consumes and produces JSON.
 */
package io.iec.edp.caf.i18n.framework.api;

import java.util.List;
import java.util.TimeZone;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/i18n")
@Consumes({"application/json"})
@Produces({"application/json"})
public interface InternalI18nContext {
    /**
     * 取当前请求的目标语言
     */
    String getLanguage();

    /**
     * 取当前部署单元/后台架构所配置的语言
     */
    String getInstLanguage();

    /**
     * 取当前请求的目标语言
     */
    String getAppLanguage();

    /**
     * 取当前应用用户所配时区
     */
    @Deprecated
    String getUserTimeZoneId();

    /**
     * 取当前用户的时区偏移
     */
    @Deprecated
    double getUserTimeOffset();

    /**
     * 取当前部署单元部所配置的时区
     */
    @Deprecated
    String getInstTimeZoneId();

    /**
     * 取当前部署单元所配置的时区偏移
     */
    @Deprecated
    double getInstTimeOffset();

    /**
     * 取当前应用所设置的时区
     */
    TimeZone getAppTimeZone();


    // Backs I18nContext.getUserI18NSettings, which forwards to this method and returns its result.
    EcpUserI18NSetting getUserI18NSettings();

    /**
     * 获取平台可用语言列表，REST API接口
     */
    @GET
    @Path("/getlanguages")
    List<String> getAvailableLanguages();

    /**
     * 获取平台可用国家列表，REST API接口
     */
    @GET
    @Path("/getcountries")
    List<String> getAvailableCountries();

    /**
     * 获取平台可用时区列表，REST API接口
     */
    @GET
    @Path("/gettimezones")
    List<String> getAvailableTimeZones();
}
