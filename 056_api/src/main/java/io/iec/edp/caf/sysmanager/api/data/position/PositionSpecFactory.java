/*
 * Translates a PositionFilter into a JPA Specification over Position and offers a code-ascending
 * Sort. Each non-blank filter field adds a predicate, the predicates are ANDed, and ascending
 * ordering by code is set on the query itself. The group id value "all" means every group, so it
 * adds no group predicate.
 */
package io.iec.edp.caf.sysmanager.api.data.position;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

/**
 * EDP-CAF核心部件-岗位管理子系统组件-岗位Specification处理
 */
public class PositionSpecFactory  {

    /**
     * Ascending by code, matching the order the specification sets on the query.
     */
    public static Sort getPositionCodeAsc() {
        return Sort.by(Sort.Direction.ASC, "code");
    }
    /**
     * The lambda captures filter and reads it whenever the specification runs; filter must not be
     * null.
     */
    public static Specification<Position> getSpecification(PositionFilter filter)
    {
        Specification<Position> spec =  (root, criteriaQuery, criteriaBuilder)  -> {

            // Each predicate that is added narrows the result; if none is added, the AND below is
            // always true and every position is returned.
            List<Predicate> list = new ArrayList<>();

            // The group id must equal the stored posGroup value exactly, unless it is "all".
            if(StringUtils.isNotBlank(filter.getGroupId()) && !"all".equals(filter.getGroupId()))
            {
                String groupId = filter.getGroupId();
                Path<String> groupPath = root.get("posGroup");
                Predicate groupPre = criteriaBuilder.equal(groupPath, groupId);
                list.add(groupPre);
            }

            // Case-insensitive contains match: code "p0" matches a stored "XP01".
            if(StringUtils.isNotBlank(filter.getCode()))
            {
                String code = filter.getCode().toLowerCase();
                Path<String> codePath = root.get("code");
                Predicate codePre = criteriaBuilder.like(criteriaBuilder.lower(codePath),"%"+code+"%");
                list.add(codePre);
            }

            // Name uses the same lower-cased contains match as code, for example name "mgr"
            // matches "Sales MGR".
            if(StringUtils.isNotBlank(filter.getName()))
            {
                String name = filter.getName().toLowerCase();
                Path<String> namePath = root.get("name");
                Predicate namePre = criteriaBuilder.like(criteriaBuilder.lower(namePath),"%"+name+"%");
                list.add(namePre);
            }
            //岗位code和name模糊查询
            if(StringUtils.isNotBlank(filter.getCodeOrName()))
            {
                // The two matches are ORed so the search text can hit either column, then ANDed
                // with the other conditions.
                Path<String> codePath = root.get("code");
                Path<String> namePath = root.get("name");
                String codeOrName = filter.getCodeOrName().toLowerCase();
                Predicate codePre = criteriaBuilder.like(criteriaBuilder.lower(codePath),"%"+codeOrName+"%");
                Predicate namePre = criteriaBuilder.like(criteriaBuilder.lower(namePath),"%"+codeOrName+"%");
                Predicate combinePre = criteriaBuilder.or(codePre,namePre);
                list.add(combinePre);
            }

            //查询条件groupId不为"all"时追加分组条件
            String allFlag = "all";
            if(StringUtils.isNotBlank(filter.getGroupId()) && !filter.getGroupId().equals(allFlag)){
                Path<String> groupIdPath = root.get("posGroup");
                String groupId = filter.getGroupId();
                Predicate groupIdPre = criteriaBuilder.equal(groupIdPath,groupId);
                list.add(groupIdPre);
            }

            // The sized array lets toArray fill it in place.
            Predicate[] pres = new Predicate[list.size()];
            criteriaQuery.where(criteriaBuilder.and(list.toArray(pres)));
            // The ordering is a side effect on the shared query, so a caller's separate Sort can
            // clash with it or add to it.
            criteriaQuery.orderBy(criteriaBuilder.asc(root.get("code")));

            // The returned value is the restriction just set by where, so Spring Data applies the
            // same predicate again.
            return criteriaQuery.getRestriction();
        };
        return spec;
    }
}
