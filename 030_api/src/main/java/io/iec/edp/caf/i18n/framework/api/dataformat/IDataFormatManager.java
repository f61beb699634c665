package io.iec.edp.caf.i18n.framework.api.dataformat;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 用于管理数据格式
 */
 @Path("/i18n")
 @Consumes(MediaType.APPLICATION_JSON)
 @Produces(MediaType.APPLICATION_JSON)
public interface IDataFormatManager {

     /**
      * 添加数据格式
      *
      * @param dataFormat 数据格式
      */
    void add(ECPDataFormat dataFormat);

     /**
      * 保存数据格式
      *
      * @param dataFormat 数据格式
      */
     @POST
     @Path("/save")
    void save(ECPDataFormat dataFormat);

     /**
      * 根据id删除数据格式
      *
      * @param id 数据格式id
      */
     @POST
     @Path("/delete")
    void delete(String id);

     /**
      * 根据id获取对应数据格式
      *
      * @param id 数据格式id
      * @return 数据格式
      */
    ECPDataFormat get(String id);

     /**
      * 根据应用id和数据格式id获取对应数据格式
      *
      * @param appId 应用id
      * @param id 数据格式id
      * @return 数据格式
      */
    ECPDataFormat get(String appId, String id);

     /**
      * 获取所有数据格式
      *
      * @return 数据格式
      */
     @GET
     @Path("/getalldataformats")
    List<ECPDataFormat> getAllDataFormats();

     /**
      * 获取所有数据格式的Label
      *
      * @return 所有数据格式的Label
      */
     @GET
     @Path("/getdflabels")
    List<DataFormatLabel> getDataForamtLabels();

     /**
      * 根据应用id获取应用下所有数据格式
      *
      * @param appId 应用id
      * @return 所有数据格式集合
      */
    List<ECPDataFormat> getAllDataFormats(String appId);

     /**
      * 获取所有数据格式，包括多语言信息
      *
      * @return 数据格式集合
      */
    List<ECPDataFormat> getAllDataFormatsWithMultilingual();

     /**
      * 根据应用id获取所有数据格式，包括多语言信息
      *
      * @param appId 应用id
      * @return 数据格式集合
      */
    List<ECPDataFormat> getAllDataFormatsWithMultilingual(String appId);
}
