/*
 * For a detail business object, finds the two ancestors that this code calls su and app, and packs
 * all three records plus a dotted namespace into a DevBasicBoInfo. The object's layer decides how
 * many parents to climb to reach su, and app is always the parent of su. Every lookup goes through
 * the injected BusinessObjectService, and any missing link raises an exception.
 */
package io.iec.edp.caf.businessobject.manager;

import io.iec.edp.caf.businessobject.api.entity.BusinessObjectEntity;
import io.iec.edp.caf.businessobject.api.entity.DevBasicBoInfo;
import io.iec.edp.caf.businessobject.api.service.BusinessObjectService;
import io.iec.edp.caf.businessobject.api.service.DevBasicInfoService;

import org.springframework.beans.factory.annotation.Autowired;

public class DevBasicInfoServiceImpl implements DevBasicInfoService
{


    /**
     * Spring sets this through field injection, so the class works only when the container creates
     * it; an instance built with new keeps this null.
     */
    @Autowired
    BusinessObjectService service;


    /// <summary>
    /// 根据业务对象ID获取开发期基本主数据
    /// </summary>
    public DevBasicBoInfo getDevBasicBoInfo(String businessObjectId)
    {
        checkForEmptyString(businessObjectId, "businessObjectId");
        try
        {
            BusinessObjectEntity su, app;
            BusinessObjectEntity businessObject = service.getBusinessObject(businessObjectId);

            if (businessObject == null)
            {
                throw new RuntimeException(String.format("当前业务对象不存在，业务对象ID为：%1$s", businessObjectId));
            }

            // Only records whose isDetail is exactly "1" are accepted; null or any other value is
            // rejected.
            if (!"1".equals(businessObject.getIsDetail()))
                throw new RuntimeException("当前业务对象为非明细业务对象，请确认。");

            if (businessObject.getParentId() == null || businessObject.getParentId().length() <= 0)
                throw new RuntimeException("当前业务对象的父节点不存在，请确认。");

            // At layer 4 the parent is su; at layer 5 one record sits between them, so su is the
            // grandparent. For example, a layer 5 object with parent G, whose parent is S, gives
            // su S, and app is then the parent of S.
            if ("1".equals(businessObject.getIsDetail()) && businessObject.getLayer() == 4)
            {
                su = getParentBusinessObjectEntity(businessObject.getParentId());
            }
            else if ("1".equals(businessObject.getIsDetail()) && businessObject.getLayer() == 5)
            {
                var boGroup = getParentBusinessObjectEntity(businessObject.getParentId());
                su = getParentBusinessObjectEntity(boGroup.getParentId());
            }
            else
            {
                throw new RuntimeException("业务对象明细节点只能是第4层或第5层，请确认。ID为：" + businessObject.getId());
            }
            app = getParentBusinessObjectEntity(su.getParentId());
            return buildDevBasicInfo(businessObject, su, app);
        }
        catch (RuntimeException e)
        {
            throw new RuntimeException(String.format("根据业务对象ID获取开发期业务对象主数据报错，业务对象ID为：%1$s", businessObjectId), e);
        }

    }


    private DevBasicBoInfo buildDevBasicInfo(BusinessObjectEntity bo, BusinessObjectEntity su, BusinessObjectEntity app)
    {
        var devBasicBoInfo = new DevBasicBoInfo();
        devBasicBoInfo.setBoInfo(bo);
        devBasicBoInfo.setSuEntity(su);
        devBasicBoInfo.setAppEntity(app);
        devBasicBoInfo.setSuCode(su.getCode());
        devBasicBoInfo.setAppCode(app.getCode());
        // The namespace is a fixed prefix followed by the app, su and bo codes joined by dots; for
        // example, codes A, B and C make the string end in .A.B.C.
        devBasicBoInfo.setBoNameSpace(String.format("Inspur.GS.%1$s.%2$s.%3$s", app.getCode(), su.getCode(), bo.getCode()));
        return devBasicBoInfo;
    }


    private void checkForEmptyString(String strValue, String strName) throws RuntimeException
    {
        boolean checkFailed =
            (strValue == null
                    || strValue.length() <= 0);
        if (checkFailed)
        {
            throw new RuntimeException(strName + "不能为空");
        }
    }


    /**
     * Fails both when the ID is empty, meaning the chain ends early, and when no record has that
     * ID, so a missing ancestor at any level stops the whole lookup.
     */
    private BusinessObjectEntity getParentBusinessObjectEntity(String parentId)
    {
        if (parentId != null && parentId.length() > 0)
        {
            BusinessObjectEntity entity = service.getBusinessObject(parentId);
            if (entity != null)
            {
                return entity;
            }
            else
            {
                throw new RuntimeException("当前业务对象不存在，业务对象ID为：" + parentId);
            }
        }
        else
        {
            throw new RuntimeException("当前业务对象的父节点不存在，请确认。");
        }

    }


}
