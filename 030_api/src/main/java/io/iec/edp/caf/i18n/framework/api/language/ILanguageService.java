package io.iec.edp.caf.i18n.framework.api.language;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Several interfaces share the /i18n root, so a new sub-path here should be checked against
 * theirs.
 */
@Path("/i18n")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface ILanguageService {

    /**
     *  获取语言信息
     * @param code 语言代码
     * @return 语言信息
     */
    EcpLanguage getLanguage(String code);

    /**
     * 获取启用的语言列表
     * @return 语言列表
     */
    List<EcpLanguage> getEnabledLanguages();
    /**
     * 获取内置的语言列表
     * @return 语言列表
     */
    List<EcpLanguage> getBuiltinLanguages();

    /**
     * Only this method has an HTTP annotation; the other methods are reachable only through direct
     * calls.
     */
    @GET
    @Path("/getalllanguages")
    List<EcpLanguage> getAllLanguages();

    /**
     * 获取动态字段的列后缀
     * @param langCode 语言标识
     * @return 列后缀
     */
    String getFieldSuffix(String langCode);
    /**
     * 获取动态字段的列后缀
     * @return 列后缀
     */
    String getFieldSuffix();

}
