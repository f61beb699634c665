package io.iec.edp.caf.i18n.framework.api.language;

import java.util.HashMap;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 语言信息管理接口
 */
 @Path("/i18n")
 @Consumes(MediaType.APPLICATION_JSON)
 @Produces(MediaType.APPLICATION_JSON)
public interface ILanguageManager {

     /**
      * 新增语言
      *
      * @param language 语言
      */
    void add(EcpLanguage language);

     /**
      * 保存语言配置
      *
      * @param language 语言
      */
    void save(EcpLanguage language);

     /**
      * 保存语言信息，不进行是否被编辑检查
      *
      * @param eLanguage 语言
      */
     @POST
     @Path("/save")
    void saveWithoutCheck(EcpLanguage eLanguage);

     /**
      * 删除语言
      *
      * @param langCode 语言代码
      */
     @POST
     @Path("/delete")
    void delete(String langCode);

     /**
      * 获取语言配置
      *
      * @param code 语言代码
      * @return 语言配置
      */
    EcpLanguage get(String code);

     /**
      * 获取指定语言代码相关的语言信息
      *
      * @param code 语言代码
      * @return 语言信息
      */
    EcpLanguage getLanguageByCode(String code);

     /**
      * 获取所有可用的语言设置
      *
      * @return 语言集合
      */
    List<EcpLanguage> getAllLanguages();

     /**
      * 设定语言状态
      *
      * @param id 语言标识
      * @param enabled 启用状态
      */
    void setLanguageStatus(String id, boolean enabled);

     /**
      * 修改语言显示顺序
      *
      * @param itemsOrder 待设置的语言顺序
      */
    void updateOrder(java.util.HashMap<String, Integer> itemsOrder);

}
