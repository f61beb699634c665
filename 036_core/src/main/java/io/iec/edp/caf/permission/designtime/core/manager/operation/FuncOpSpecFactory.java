/*
 * Builds a JPA Specification that searches operation records by an OperationFilter. It matches
 * code, name, or either one as case-insensitive substrings, and sorts the results by code.
 */
package io.iec.edp.caf.permission.designtime.core.manager.operation;

import io.iec.edp.caf.permission.designtime.core.data.operation.OperationData;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class FuncOpSpecFactory {

    public static Specification<OperationData> getSpecification(final OperationFilter filter)
    {
        // The filter is read when the specification is applied, not when it is built, so later
        // changes to the filter affect the query.
        Specification<OperationData> spec=(root, criteriaQuery, criteriaBuilder) -> {
            List<Predicate> list = new ArrayList<>();
            if(StringUtils.isNotBlank(filter.getCode()))
            {
                String code = filter.getCode().toLowerCase();
                Path<String> codePath = root.get("code");
                // Both sides are lowercased. For example, code "AB" becomes the pattern "%ab%" and
                // matches a stored "xAbc".
                Predicate codePre = criteriaBuilder.like(criteriaBuilder.lower(codePath), "%" + code + "%");
                list.add(codePre);
            }
            if(StringUtils.isNotBlank(filter.getName()))
            {
                String name = filter.getName().toLowerCase();
                Path<String> namePath = root.get("name");
                Predicate namePre = criteriaBuilder.like(criteriaBuilder.lower(namePath), "%" + name + "%");
                list.add(namePre);
            }
            if(StringUtils.isNotBlank(filter.getCodeOrName()))
            {
                Path<String> codePath = root.get("code");
                Path<String> namePath = root.get("name");
                String codeOrName = filter.getCodeOrName().toLowerCase();
                Predicate codePre = criteriaBuilder.like(criteriaBuilder.lower(codePath), "%" + codeOrName + "%");
                Predicate namePre = criteriaBuilder.like(criteriaBuilder.lower(namePath), "%" + codeOrName + "%");
                // Code-or-name is the only condition joined with OR. All collected conditions are
                // then joined with AND.
                Predicate combinePre = criteriaBuilder.or(codePre, namePre);
                list.add(combinePre);
            }
            Predicate[] pres = new Predicate[list.size()];
            // With no conditions, and() on an empty array is a conjunction that matches every row.
            // The where and order clauses are set on the query itself, and the restriction just
            // built is returned.
            criteriaQuery.where(criteriaBuilder.and(list.toArray(pres)));
            criteriaQuery.orderBy(criteriaBuilder.asc(root.get("code")));
            return criteriaQuery.getRestriction();
        };
        return spec;
    }
}
