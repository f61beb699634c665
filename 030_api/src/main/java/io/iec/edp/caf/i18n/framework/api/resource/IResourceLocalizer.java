package io.iec.edp.caf.i18n.framework.api.resource;

import java.awt.Image;
import java.util.ResourceBundle;

/**
 * Each lookup is keyed by application name, control name and language. The single-value getters
 * also take a resource id. getImage returns java.awt.Image.
 */
public interface IResourceLocalizer {
    /**
     * 读取资源文件中的字符串资源，支持多语言
     * @param appName 应用名
     * @param ctlName 控件名
     * @param id 资源键值
     * @param lang 对应语种
     * @return 对应值
     */
    String getString(String appName, String ctlName, String id, String lang);

    /**
     * 读取资源文件中的字节数组资源，支持多语言
     * @param appName 应用名
     * @param ctlName 控件名
     * @param id 资源键值
     * @param lang 对应语种
     * @return 对应值
     */
    byte[] getBytes(String appName, String ctlName, String id, String lang);

    /**
     * 读取资源文件中的图片资源，支持多语言
     * @param appName 应用名
     * @param ctlName 控件名
     * @param id 资源键值
     * @param lang 对应语种
     * @return 对应值
     */
    Image getImage(String appName, String ctlName, String id, String lang);

    /**
     * 读取指定的资源包
     * @param appName 应用名
     * @param ctlName 控件名
     * @param lang 对应语种
     * @return 资源Set
     */
    ResourceBundle getResourceSet(String appName, String ctlName, String lang);
}
