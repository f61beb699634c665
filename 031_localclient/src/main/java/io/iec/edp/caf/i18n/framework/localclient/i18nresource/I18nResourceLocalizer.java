/*
 * Adapts the resource lookup interface to the shared ResFileResourceLocalizerImpl, filling in
 * language "zh-CN" and namespace "CAF" when either argument is empty. Every method swallows
 * failures and returns null. Parse and I/O errors print a stack trace, and any other Throwable is
 * discarded silently. getImage builds on getBytes: it treats the stored value as Base64 text and
 * decodes it into an image.
 */
package io.iec.edp.caf.i18n.framework.localclient.i18nresource;

import io.iec.edp.caf.i18n.framework.api.resource.IResourceLocalizer;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Base64;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;

/**
 * 资源本地化器实现类
 */

public class I18nResourceLocalizer implements IResourceLocalizer {
    /**
     * Default language for calls that pass an empty langCode; nothing in the class changes it.
     */
    private String langCode = "zh-CN";
    /**
     * The MIME decoder ignores line breaks and other characters outside the Base64 alphabet, so
     * wrapped Base64 text in a properties value still decodes.
     */
    static Base64.Decoder decoder = Base64.getMimeDecoder();

    /**
     * 根据资源Id、内容Id、命名空间、语言编码获得对应的文本值
     * 
     * @param resourceID 资源关联键，对应资源获取接口的resourceID
     * @param contentID  资源项元数据ID
     * @param currentSU  命名空间
     * @param langCode   语言编码
     * @return
     */
    @Override
    public String getString(String resourceID, String contentID, String currentSU, String langCode) {
        String result = null;
        try {
            // Both ids must be non-empty, or null is returned without any lookup.
            if (StringUtils.isNotEmpty(resourceID) && StringUtils.isNotEmpty(contentID)) {
                if (StringUtils.isEmpty(langCode)) {
                    langCode = this.langCode;
                }
                if (StringUtils.isEmpty(currentSU)) {
                    currentSU = "CAF";
                }
                // Empty defaults are applied only here; the implementation itself returns null for
                // any empty argument.
                result = ResFileResourceLocalizerImpl.getCurrentInstance().getString(resourceID, contentID, currentSU,
                        langCode);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }

        return result;
    }

    /**
     * 根据资源Id、内容Id、命名空间、语言编码获得对应的资源值
     * 
     * @param resourceID 资源关联键，对应资源获取接口的resourceID
     * @param contentID  资源项元数据ID
     * @param currentSU  命名空间
     * @param langCode   语言编码
     * @return
     */
    @Override
    public byte[] getBytes(String resourceID, String contentID, String currentSU, String langCode) {
        byte[] result = null;
        try {
            if (StringUtils.isNotEmpty(resourceID) && StringUtils.isNotEmpty(contentID)) {
                if (StringUtils.isEmpty(langCode)) {
                    langCode = this.langCode;
                }
                if (StringUtils.isEmpty(currentSU)) {
                    currentSU = "CAF";
                }
                // The bytes are the stored string encoded with the platform default charset, not
                // decoded content.
                result = ResFileResourceLocalizerImpl.getCurrentInstance().getImage(resourceID, contentID, currentSU,
                        langCode);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }

        return result;
    }

    /**
     * 根据资源Id、内容Id、命名空间、语言编码获得对应的img值
     * 
     * @param resourceID 资源关联键，对应资源获取接口的resourceID
     * @param contentID  资源项元数据ID
     * @param currentSU  命名空间
     * @param langCode   语言编码
     * @return
     */
    @Override
    public Image getImage(String resourceID, String contentID, String currentSU, String langCode) {
        Image result = null;
        try {
            // If getBytes returns null, building the String throws, and the Throwable handler
            // turns that into a null image.
            byte[] results = getBytes(resourceID, contentID, currentSU, langCode);
            String base64String = new String(results);
            byte[] imageBytes = decoder.decode(base64String);
            ByteArrayInputStream bais = new ByteArrayInputStream(imageBytes);
            // ImageIO.read returns null when no installed reader recognises the decoded bytes.
            result = ImageIO.read(bais);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }

        return result;
    }

    /**
     * 根据命名空间、语言编码获得对应的资源包
     * 
     * @param metadataId 资源项元数据Id
     * @param currentSU  命名空间
     * @param langCode   语言编码
     * @return
     */
    @Override
    public ResourceBundle getResourceSet(String metadataId, String currentSU, String langCode) {
        ResourceBundle result = null;
        try {
            // Requires metadataId to be non-empty; otherwise returns null.
            if (StringUtils.isNotEmpty(metadataId)) {
                if (StringUtils.isEmpty(langCode)) {
                    langCode = this.langCode;
                }
                if (StringUtils.isEmpty(currentSU)) {
                    currentSU = "CAF";
                }
                // Unlike getString, this returns the whole bundle, and only from the base file,
                // with no custom override.
                result = ResFileResourceLocalizerImpl.getCurrentInstance().getResourceSet(metadataId, currentSU,
                        langCode);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return result;
    }
}
