/*
 * Reads or deletes the function-to-operation links stored as FunctionOpRelation, selected by
 * function id.
 */
package io.iec.edp.caf.permission.designtime.core.data.operation;

import io.iec.caf.data.jpa.repository.CafJpaRepository;

import java.util.List;

/**
 * 功能操作关联表存储接口
 *
 */
public interface FuncOpRelationRepository extends CafJpaRepository<FunctionOpRelation, String> {

    List<FunctionOpRelation> findAllByFunctionId(String functionId);

    /**
     * Clears all links of a function in one call.
     */
    void deleteByFunctionId(String functionId);
}
