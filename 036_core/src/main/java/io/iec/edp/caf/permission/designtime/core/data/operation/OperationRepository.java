package io.iec.edp.caf.permission.designtime.core.data.operation;

import io.iec.caf.data.jpa.repository.CafJpaRepository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * (Operation)表数据库访问层
 *
 */
public interface OperationRepository extends CafJpaRepository<OperationData, String>, JpaSpecificationExecutor<OperationData> {

    /**
     * 判断是否存在code一致的记录
     *
     * @param code 编号
     * @return 是否存在标记
     */
    Boolean existsByCode(String code);

    /**
     * 判断是否存在code一致, 但是id不一致的记录
     *
     * @param code 编号
     * @param id   业务id
     * @return 是否存在标记
     */
    Boolean existsByCodeAndIdNot(String code, String id);

    /**
     * 根据业务域id获取对应的操作数组
     *
     * @param businessId 业务域id
     * @return 操作数组
     */
    List<OperationData> findAllByBusinessId(String businessId);

    /**
     * 获取指定父id的子集,返回包括自己
     *
     * @param parentId 父id
     * @param id       id
     * @return 列表数据
     */
    List<OperationData> findAllByParentIdOrId(String parentId, String id);
}
