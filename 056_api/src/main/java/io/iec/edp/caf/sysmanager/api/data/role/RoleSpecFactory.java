/*
 * Builds Spring Data JPA sort and filter criteria for Role queries. getSpecification wraps a
 * RoleFilter in a Specification lambda. When Spring runs it, the lambda adds one predicate for
 * each filled-in filter field, joins them with AND, sets ascending code order on the query and
 * returns the restriction. getRoleCodeAsc gives the same code ordering as a standalone Sort.
 * Because the lambda captures the filter object, its values are read when the query runs, not when
 * the specification is created.
 */
package io.iec.edp.caf.sysmanager.api.data.role;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

/**
 * The className RoleSpecFactory
 *
 */
public class RoleSpecFactory {
    /**
     * 获得编号升序排列的条件
     *
     * @return the role code asc
     */

    public static Sort getRoleCodeAsc() {
        return Sort.by(Sort.Direction.ASC, "code");
    }

    /**
     * 获得查询条件规则
     *
     * @return the specification
     */
    public static Specification<Role> getSpecification(RoleFilter roleFilter) {

        // The intersection cast makes the lambda Serializable as well as a Specification.
        Specification<Role> specification = (Specification<Role> & java.io.Serializable) (root, criteriaQuery, criteriaBuilder) -> {
            //动态条件构建
            List<Predicate> list = new ArrayList<>();
            //角色编号
            if (StringUtils.isNotBlank(roleFilter.getCode())) {
                // The input and the column (through lower) are both lowercased, and the term is
                // wrapped in %, so the match ignores case and finds substrings; for example, "adm"
                // matches the code "SYS_Admin".
                String code = roleFilter.getCode().toLowerCase();
                Path<String> codePath = root.get("code");
                Predicate codePre = criteriaBuilder.like(criteriaBuilder.lower(codePath), "%" + code + "%");
                list.add(codePre);
            }
            //角色名称
            if (StringUtils.isNotBlank(roleFilter.getName())) {
                String name = roleFilter.getName().toLowerCase();
                Path<String> namePath = root.get("name");
                Predicate namePre = criteriaBuilder.like(criteriaBuilder.lower(namePath), "%" + name + "%");
                list.add(namePre);
            }

            //角色编号或名称
            if (StringUtils.isNotBlank(roleFilter.getCodeOrName())) {
                Path<String> codePath = root.get("code");
                Path<String> namePath = root.get("name");
                String codeOrName = roleFilter.getCodeOrName().toLowerCase();
                Predicate codePre = criteriaBuilder.like(criteriaBuilder.lower(codePath), "%" + codeOrName + "%");
                Predicate namePre = criteriaBuilder.like(criteriaBuilder.lower(namePath), "%" + codeOrName + "%");
                // A single OR predicate lets a term such as "fin" match roles whose code or name
                // contains it; the result is still ANDed with the other conditions.
                Predicate combinePre = criteriaBuilder.or(codePre, namePre);
                list.add(combinePre);
            }


            //角色组
            String allFlag = "all";
            // A blank group id and the exact value "all" both mean no group restriction; the
            // comparison with "all" is case-sensitive.
            if (StringUtils.isNotBlank(roleFilter.getGroupId()) && !roleFilter.getGroupId().equals(allFlag)) {
                String groupId = roleFilter.getGroupId();
                Path<String> groupIdPath = root.get("roleGroup");
                Predicate groupPath = criteriaBuilder.equal(groupIdPath, groupId);
                list.add(groupPath);
            }

            Predicate[] pres = new Predicate[list.size()];

            // With no predicates, JPA's and() yields a conjunction that is always true, so an
            // empty filter returns every role.
            criteriaQuery.where(criteriaBuilder.and(list.toArray(pres)));
            // The ordering is set directly on the query, in addition to the restriction returned
            // below.
            criteriaQuery.orderBy(criteriaBuilder.asc(root.get("code")));
            // Returns the combined predicate that where() has just stored, so the caller's
            // restriction matches the query's.
            return criteriaQuery.getRestriction();
        };
        return specification;
    }
}
