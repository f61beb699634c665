/*
 * Validates and stores business object records through a repository, and rethrows every failure as
 * a RuntimeException that names the ID, code or name involved. Saving chooses update when the ID
 * already exists and create otherwise, and each of those repeats the same argument checks. Create
 * requires a new ID, an existing parent, and a code and a name that no other record uses. Update
 * refuses records whose sysInit is "1" and refuses any change to the parent ID. Delete refuses
 * records that still have children or are flagged as system preset.
 */
package io.iec.edp.caf.businessobject.manager;

import io.iec.edp.caf.businessobject.api.entity.BusinessObjectEntity;
import io.iec.edp.caf.businessobject.api.service.BusinessObjectService;
import io.iec.edp.caf.businessobject.manager.repository.GspBusinessObjectRepository;

import java.util.List;
import java.util.Optional;

public class BusinessObjectServiceImpl implements BusinessObjectService
{
    /**
     * Every read and write goes through this repository; the constructor sets it and nothing
     * replaces it.
     */
    private GspBusinessObjectRepository repository;

    public BusinessObjectServiceImpl(GspBusinessObjectRepository repository)
    {
        this.repository = repository;
    }

    /**
     * Deleting an ID that does not exist does nothing and throws nothing, but the child check runs
     * first, so an ID that other records still name as their parent fails even if it has no row of
     * its own.
     */
    public final void deleteBusinessObject(String businessObjectID)
    {
        checkForEmptyString(businessObjectID, "businessObjectID");
        // The rule failures thrown inside this block are caught by the catch below and rethrown
        // wrapped, so callers get the generic delete message with the specific reason as its
        // cause.
        try
        {
            if (isExistChildBusinessObject(businessObjectID))
            {
                throw new RuntimeException("该业务对象下存在子业务对象，无法删除。");
            }
            if (isExistBusinessObject(businessObjectID))
            {
                BusinessObjectEntity oldBusinessObject = getBusinessObject(businessObjectID);
                // Only a sysInit of exactly "1" blocks deletion; any other value, including null,
                // lets it proceed.
                if ("1".equals(oldBusinessObject.getSysInit()))
                {
                    throw new RuntimeException("该业务对象为系统预置，不允许删除。");
                }
                repository.deleteById(businessObjectID);
            }
        }
        catch (RuntimeException e)
        {
            throw new RuntimeException("根据业务对象ID删除业务对象报错，业务对象ID为：" + businessObjectID, e);
        }
    }

    /**
     * True when at least one record names this ID as its parent.
     */
    private boolean isExistChildBusinessObject(String parentid)
    {
        List<BusinessObjectEntity> list = repository.getBusinessObjectEntitiesByParentId(parentid);
        return list.size() > 0;
    }

    public final List<BusinessObjectEntity> getBusinessObjectList()
    {
        try
        {
            return repository.findAll();
        }
        catch (RuntimeException e)
        {
            throw new RuntimeException("获取业务对象列表报错", e);
        }
    }

    /**
     * Returns direct children only, not deeper descendants; an empty parentId is rejected before
     * the repository is called, so records without a parent cannot be listed here.
     */
    public final List<BusinessObjectEntity> getBusinessObjectListByParentId(String parentId)
    {
        checkForEmptyString(parentId, "parentID");
        try
        {
            return repository.getBusinessObjectEntitiesByParentId(parentId);
        }
        catch (RuntimeException e)
        {
            throw new RuntimeException("根据父业务对象ID获取业务对象列表报错，父业务对象ID为：" + parentId, e);
        }
    }

    /**
     * Acts as an upsert: whether the ID exists picks the branch, and the chosen method then
     * repeats the five argument checks and applies its own rules.
     */
    public final void saveBusinessObject(BusinessObjectEntity businessObject)
    {
        checkForNullReference(businessObject, "businessObject");
        checkForEmptyString(businessObject.getId(), "businessObjectID");
        checkForEmptyString(businessObject.getCode(), "businessObjectCode");
        checkForEmptyString(businessObject.getName(), "businessObjectName");
        checkForEmptyString(businessObject.getParentId(), "businessObjectParentID");
        try
        {
            if (isExistBusinessObject(businessObject.getId()))
            {
                updateBusinessObject(businessObject);
            }
            else
            {
                createBusinessObject(businessObject);
            }
        }
        catch (RuntimeException e)
        {
            // Errors from create or update are wrapped a second time here, so the cause chain runs
            // from the save message to the create or update message and then to the specific
            // reason.
            throw new RuntimeException("保存业务对象报错，业务对象名称为：" + businessObject.getName(), e);
        }
    }

    /**
     * The parent ID must be non-empty and must already exist, so a record without a parent, such
     * as the tree root, cannot be created through this method.
     */
    public void createBusinessObject(BusinessObjectEntity businessObject)
    {
        checkForNullReference(businessObject, "businessObject");
        checkForEmptyString(businessObject.getId(), "businessObjectID");
        checkForEmptyString(businessObject.getCode(), "businessObjectCode");
        checkForEmptyString(businessObject.getName(), "businessObjectName");
        checkForEmptyString(businessObject.getParentId(), "businessObjectParentID");

        try
        {
            // The checks run in a fixed order: ID, then parent, then code, then name. The first
            // failure stops the rest, so a record with both a duplicate code and a duplicate name
            // reports only the code.
            if (isExistBusinessObject(businessObject.getId()))
            {
                throw new RuntimeException("数据库中已存在ID为" + businessObject.getId() + "的业务对象");
            }

            if (!isExistBusinessObject(businessObject.getParentId()))
            {
                throw new RuntimeException("父节点不存在");
            }

            if (isExistBusinessObjectByCode(businessObject.getCode()))
            {
                throw new RuntimeException("指定的业务对象编号重复：" + businessObject.getCode());
            }

            if (isExistBusinessObjectByName(businessObject.getName()))
            {
                throw new RuntimeException("指定的业务对象名称重复：" + businessObject.getName());
            }

            repository.save(businessObject);
        }
        catch (RuntimeException e)
        {
            throw new RuntimeException("新建业务对象报错，业务对象名称为：" + businessObject.getName(), e);
        }
    }

    /**
     * Requires the record to exist already, and compares the incoming copy with the stored one
     * before saving it.
     */
    public void updateBusinessObject(BusinessObjectEntity businessObject)
    {
        checkForNullReference(businessObject, "businessObject");
        checkForEmptyString(businessObject.getId(), "businessObjectID");
        checkForEmptyString(businessObject.getCode(), "businessObjectCode");
        checkForEmptyString(businessObject.getName(), "businessObjectName");
        checkForEmptyString(businessObject.getParentId(), "businessObjectParentID");
        try
        {
            BusinessObjectEntity oldBusinessObject = getBusinessObject(businessObject.getId());
            if (oldBusinessObject == null)
            {
                throw new RuntimeException("数据库中不存在ID为" + businessObject.getId() + "的业务对象");
            }
            if ("1".equals(oldBusinessObject.getSysInit()))
            {
                throw new RuntimeException("该业务对象为系统预置，不允许修改。");
            }

            if (!businessObject.getParentId().equals(oldBusinessObject.getParentId()))
            {
                throw new RuntimeException("ParentID属性不允许修改。");
            }

            // A null sysInit on the input takes the stored value, so callers may leave it out; a
            // non-null value must match exactly. For example, stored "0" and given "1" is
            // rejected.
            if (businessObject.getSysInit() == null)
            {
                businessObject.setSysInit(oldBusinessObject.getSysInit());
            }
            else if (!businessObject.getSysInit().equals(oldBusinessObject.getSysInit()))
            {
                throw new RuntimeException("是否系统预置属性不允许修改。");
            }

            // Uniqueness is checked only when the code changes, because the stored record would
            // otherwise match its own code. For example, old code "A" saved again as "A" skips the
            // lookup.
            if (!oldBusinessObject.getCode().equals(businessObject.getCode()))
            {
                if (isExistBusinessObjectByCode(businessObject.getCode()))
                {
                    throw new RuntimeException("指定的业务对象编号重复：" + businessObject.getCode());
                }
            }

            // The name follows the same rule as the code: an unchanged name is not looked up.
            if (!oldBusinessObject.getName().equals(businessObject.getName()))
            {
                if (isExistBusinessObjectByName(businessObject.getName()))
                {
                    throw new RuntimeException("指定的业务对象名称重复：" + businessObject.getName());
                }
            }

            repository.save(businessObject);
        }
        catch (RuntimeException e)
        {
            throw new RuntimeException("更新业务对象报错，业务对象名称为：" + businessObject.getName(), e);
        }

    }

    /**
     * Checks existence by primary key and wraps any repository failure with the ID.
     */
    private boolean isExistBusinessObject(String businessObjectId)
    {
        try
        {
            return repository.existsById(businessObjectId);
        }
        catch (RuntimeException e)
        {
            throw new RuntimeException("根据业务对象ID判断业务对象是否存在报错，业务对象ID为：" + businessObjectId, e);
        }

    }

    /**
     * True when one or more records already use this code, whatever their ID; the callers decide
     * whether a match could be the record itself.
     */
    private boolean isExistBusinessObjectByCode(String businessObjectCode)
    {
        try
        {
            return repository.getBusinessObjectEntitiesByCode(businessObjectCode).size() > 0;
        }
        catch (RuntimeException e)
        {
            throw new RuntimeException(String.format("根据业务对象编号判断业务对象是否存在报错，业务对象Code为：%1$s", businessObjectCode), e);
        }

    }

    private boolean isExistBusinessObjectByName(String businessObjectName)
    {
        try
        {
            return repository.getBusinessObjectEntitiesByName(businessObjectName).size() > 0;
        }
        catch (RuntimeException e)
        {

            throw new RuntimeException(String.format("根据业务对象编号判断业务对象是否存在报错，业务对象Code为：%1$s", businessObjectName), e);
        }

    }

    /**
     * Returns null rather than throwing when no record has this ID, so callers must handle the
     * null.
     */
    @Override
    public final BusinessObjectEntity getBusinessObject(String businessObjectId)
    {
        checkForEmptyString(businessObjectId, "businessObjectId");
        try
        {
            Optional<BusinessObjectEntity> optionalResult = repository.findById(businessObjectId);
            return optionalResult.isPresent() ? optionalResult.get() : null;
        }
        catch (RuntimeException e)
        {

            throw new RuntimeException(String.format("根据业务对象ID获取业务对象报错，业务对象ID为：%1$s", businessObjectId), e);
        }

    }

    /**
     * Only null and zero length fail, so a string of spaces such as " " passes; the name argument
     * only labels the error message.
     */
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
     * Rejects only null; the field checks that follow assume the object is non-null.
     */
    private void checkForNullReference(Object objectValue, String objectName) throws RuntimeException
    {
        if (objectValue == null)
        {
            throw new RuntimeException(objectName + "不能为null");
        }
    }


}
