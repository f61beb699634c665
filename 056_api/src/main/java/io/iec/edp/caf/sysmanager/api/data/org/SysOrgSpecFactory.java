/*
 * Builds a Spring Data JPA Specification that turns a TreeFilter into a query over GSPSysOrg rows.
 * Each filter field that is set adds one predicate, and all the predicates are ANDed together. The
 * specification also sets ascending ordering by code on the query as a side effect, so callers get
 * sorted results without passing a Sort.
 */
package io.iec.edp.caf.sysmanager.api.data.org;

import io.iec.edp.caf.sysmanager.api.common.TreeFilter;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

/**
 *
 * 描述:
 * 服务规格工厂
 */
@Data
public class SysOrgSpecFactory {

    /**
     * The filter is read lazily, each time the returned specification runs, so later changes to
     * the same filter object affect later queries; filter must not be null.
     */
    public static Specification<GSPSysOrg> getSpecification(TreeFilter filter)
    {
        Specification<GSPSysOrg> spec = new Specification<GSPSysOrg>() {
            @Override
            public Predicate toPredicate(Root<GSPSysOrg> root,
                                         CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder criteriaBuilder) {

                List<Predicate> list = new ArrayList<>();
                // A layer of zero or below means no layer restriction, so only positive layers are
                // matched exactly.
                if (filter.getLayer() > 0)
                {
                    Path<Integer> layerPth = root.get("layer");
                    Predicate layerPre = criteriaBuilder.equal(layerPth, filter.getLayer());
                    list.add(layerPre);
                }
                // A prefix match on the stored path selects an organisation and everything beneath
                // it; for example, path "0001" matches "0001" and "00010002".
                if (StringUtils.isNotBlank(filter.getPath()))
                {
                    String path = filter.getPath();
                    Path<String> pathPath = root.get("path");
                    Predicate pathPre = criteriaBuilder.like(pathPath, path+"%");
                    list.add(pathPre);
                }

                // Blank or null parentId values are skipped, so there is no way to ask for root
                // rows whose parentId is null.
                if(StringUtils.isNotBlank(filter.getParentId()))
                {
                    String parentId = filter.getParentId();
                    Path<String> parentIdPath = root.get("parentId");
                    Predicate parentIdPre = criteriaBuilder.equal(parentIdPath,parentId);
                    list.add(parentIdPre);
                }

                // Both sides are lower-cased, so the contains match ignores case; code "Ab"
                // matches a stored "xaBc".
                if(StringUtils.isNotBlank(filter.getCode()))
                {
                    String code = filter.getCode().toLowerCase();
                    Path<String> codePath = root.get("code");
                    Predicate codePre = criteriaBuilder.like(criteriaBuilder.lower(codePath),"%"+code+"%");
                    list.add(codePre);
                }

                if(StringUtils.isNotBlank(filter.getName()))
                {
                    String name = filter.getName().toLowerCase();
                    Path<String> namePath = root.get("name");
                    Predicate namePre = criteriaBuilder.like(criteriaBuilder.lower(namePath),"%"+name+"%");
                    list.add(namePre);
                }
                // The code and name matches are ORed into one predicate before being ANDed with
                // the rest, so a text such as "fin" matches a row if either column contains it.
                if(StringUtils.isNotBlank(filter.getCodeOrName()))
                {
                    Path<String> codePath = root.get("code");
                    Path<String> namePath = root.get("name");
                    String codeOrName = filter.getCodeOrName().toLowerCase();
                    Predicate codePre = criteriaBuilder.like(criteriaBuilder.lower(codePath),"%"+codeOrName+"%");
                    Predicate namePre = criteriaBuilder.like(criteriaBuilder.lower(namePath),"%"+codeOrName+"%");
                    Predicate combinePre = criteriaBuilder.or(codePre,namePre);
                    list.add(combinePre);
                }
                // With an empty list, criteriaBuilder.and() yields an always-true conjunction, and
                // every row is returned.
                Predicate[] pres = new Predicate[list.size()];
                criteriaQuery.where(criteriaBuilder.and(list.toArray(pres)));
                // The ordering is set directly on the query rather than on the returned predicate,
                // so a caller's separate Sort can clash with it or add to it.
                criteriaQuery.orderBy(criteriaBuilder.asc(root.get("code")));
                return criteriaQuery.getRestriction();
            }
        };
        return spec;
    }
}
