/*
 * Data holder for one group of authorization settings: its authorization objects, operations,
 * business data and fine-grained rule, plus how the rules combine. Lombok's @Data generates
 * getters, setters, equals, hashCode and toString for every field.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import io.iec.edp.caf.permission.api.data.assigntime.penum.DataRuleType;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationRule;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.FetcherType;

import java.util.List;
import java.util.Map;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import lombok.Data;

@Data
public class AuthorizationAssignmentGroup {
    private String packageId;
    //对应前台的id
    private String groupId;
    //对应前台的所属员工
    private Map<String,String> dictDimensionValue;
    private String authField;
    private String authorizationId;
    private FetcherType aoFetcherType;
    private List<AuthorizationDTO> authorizations;  //授权对象列表
    private List<AuthoperationDTO> authOps;   //操作列表
    private List<BizDataDTO> datas;
    private AuthorizationRule ruleEntity;//细粒度授权规则
    /**
     * A wrapper Boolean can be null, and Lombok names its getter getIsRemoveAll rather than
     * isRemoveAll.
     */
    private Boolean isRemoveAll;

    /**
     * If persisted through JPA, ORDINAL stores the enum by position, so reordering DataRuleType
     * constants would change what stored values mean.
     */
    @Enumerated(EnumType.ORDINAL)
    private DataRuleType dataRuleType;//规则组合方式（且/或/自定义）
    private Integer  dataRuleTypeNumber; //且跟跟或组合
}
