/*
 * Builds an in-memory tree of all business objects from one full list, fetched through the
 * business object service. The root is the first record whose parent ID is null or empty, and
 * children are attached recursively by matching parent IDs. The repository is therefore read once,
 * and the rest of the work happens in memory.
 */
package io.iec.edp.caf.businessobject.manager;

import io.iec.edp.caf.businessobject.api.entity.BusinessObjectEntity;
import io.iec.edp.caf.businessobject.api.entity.TreeElement;
import io.iec.edp.caf.businessobject.api.service.BusinessObjectTreeService;
import io.iec.edp.caf.businessobject.manager.repository.GspBusinessObjectRepository;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class BusinessObjectTreeServiceImpl implements BusinessObjectTreeService {
    private GspBusinessObjectRepository repository;
    /**
     * Created over the same repository, so its list read applies the same error wrapping.
     */
    private BusinessObjectServiceImpl service;
    public BusinessObjectTreeServiceImpl(GspBusinessObjectRepository repository){
        this.repository = repository;
        service = new BusinessObjectServiceImpl(repository);
    }

    public final TreeElement getBusinessObjectTree()
    {
        try
        {
            List<BusinessObjectEntity> bizObjectList = service.getBusinessObjectList();
            TreeElement rootNode = new TreeElement();

            // If several records have no parent, only the first one returned by findAll becomes
            // the root, and the others are left out together with their subtrees.
            Optional<BusinessObjectEntity> rootBizObjectOptional = bizObjectList.stream().filter(item -> item.getParentId() == null || item.getParentId().length() <= 0).findFirst();
            if (rootBizObjectOptional.isPresent())
            {
                rootNode.setNode(rootBizObjectOptional.get());
            }
            else
            {
                throw new RuntimeException("根节点不存在，请检查");
            }
            buildBusinessObjectTree(rootNode, bizObjectList);

            return rootNode;
        }
        catch (RuntimeException e)
        {

            throw new RuntimeException("获取业务对象树报错", e);
        }


    }

    /**
     * Scans the whole list for each node, so building the tree takes about n times n comparisons
     * for n records. It relies on the parent links forming no cycle; otherwise the recursion does
     * not end.
     */
    private void buildBusinessObjectTree(TreeElement treeElement, List<BusinessObjectEntity> bizObjectList)
    {
        String id = treeElement.getNode().getId();
        List<BusinessObjectEntity> children = bizObjectList.stream().filter(item -> item.getParentId() != null && item.getParentId().equals(id)).collect(Collectors.toList());
        if (children.size() > 0)
        {
            for (BusinessObjectEntity entity : children)
            {
                TreeElement childElement = new TreeElement();
                childElement.setNode(entity);
                treeElement.getChildren().add(childElement);
                buildBusinessObjectTree(childElement, bizObjectList);
            }
        }
    }

}
