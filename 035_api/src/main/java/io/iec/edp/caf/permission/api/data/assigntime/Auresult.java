/*
 * Holds one stored authorization-assignment row, mapped by JPA to table auresult with a generated
 * 36-character UUID id, and turns lists of such rows into AuthorizationAssignmentGroup objects.
 * Fields without @Transient are persisted with default column mapping. The @Transient ones
 * (dimension values, operation name, help lists, edit flag, parsed rule values) live only in
 * memory and in JSON, where unknown keys are ignored. buildAuresultGroup splits rows by groupId
 * and, when an authorization id is given, passes each group to buildGroupByOp. That method splits
 * the group again by authOpId, resolves operation names from the supplied authorization map and
 * turns each row into a BizDataDTO. equals, hashCode and toString cover every field, including the
 * transient and mutable ones.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.Authorization;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationRule;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.FieldAccessType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.GenericGenerator;

/**
 * 授权分配结果信息
 */
@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "auresult")
public class Auresult {

    /**
     * Id
     */
    @Id
    @GenericGenerator(name = "auresult_id", strategy = "org.hibernate.id.UUIDGenerator")
    @GeneratedValue(generator = "auresult_id")
    @Column(name = "id", nullable = false, length = 36)
    private String id;

    /**
     * 包Id
     **/
    private String packageId;

    //维值Entity
    @Transient
    private Map<String, String> dictDimensionValue;

    /**
     * 分组Id
     */
    private String groupId;

    /**
     * 权限Id
     **/
    private String authorizationId;

    /**
     * 权限字段
     **/
    private String authField;

    /**
     * 操作类Id
     **/
    private String authOpId;

    /**
     * 操作名称
     */
    @Transient
    private String auOperationName;

    /**
     * 授权数据
     **/
    private String aoData;

    /**
     * Transient list kept only in memory. Instances made by the no-arg constructor start with an
     * empty list, not null, but the all-args constructor or the setter can replace it with null.
     */
    @Transient
    private List<String> helpFields = new ArrayList<String>();

    /**
     * Paired by name with helpFields; like it, this list is not persisted and starts empty.
     */
    @Transient
    private List<String> helpValues = new ArrayList<String>();

    /**
     * Boxed, so it can be null as well as true or false. Its getter name makes Jackson expose it
     * as the property isCanEdit.
     */
    @Transient
    private Boolean isCanEdit;

    /**
     * Persisted serialized form of an AuthorizationRule. getRuleEntity parses it and treats a
     * blank or null value as meaning no rule.
     */
    private String ruleData;

    //ruleData转换后的值
    @Transient
    private List<String> ruleAoDataList = new ArrayList<String>();

    /**
     * 字段约束状态
     **/
    private FieldAccessType fieldAccessFlag;

    //授权值一，第一个授权字段对应授权数据
    private String assId1;


    //授权值二，第二个授权字段对应授权数据
    private String assId2;


    //授权值三，第三个授权字段对应授权数据
    private String assId3;

    @Transient
    private AuthorizationRule getRuleEntity() {
        // StringUtils.isBlank covers null, empty and whitespace-only text, so such rows yield a
        // null rule instead of reaching the parser.
        if (StringUtils.isBlank(ruleData)) return null;
        return new AuthorizationRule().dSerialize(getRuleData());
    }

    //region 补偿赋值，转换实体

    /**
     * @param authorizationId：特定权限Id，可为空，为空时不按操作组装
     **/
    public static List<AuthorizationAssignmentGroup> buildAuresultGroup(List<Auresult> listResult, String authorizationId, Map<String, Authorization> dicAllAuthorizations) {
        // Null or empty input gives a new empty list, which also guards the get(0) calls below.
        if (listResult == null || listResult.isEmpty()) return new ArrayList<AuthorizationAssignmentGroup>();
        List<AuthorizationAssignmentGroup> listAuresultDto = new ArrayList<AuthorizationAssignmentGroup>();
        // authField and packageId are read from the first row only and copied onto every group, so
        // callers must pass rows that share both values.
        String authfield = listResult.get(0).getAuthField();
        String packagedId = listResult.get(0).getPackageId();
        // Collectors.groupingBy builds a HashMap, so groups come out in no fixed order, and a row
        // with a null groupId makes it throw NullPointerException. Example: rows with groupIds A,
        // B, A give two groups, A holding two rows and B one.
        Map<String, List<Auresult>> groups = listResult.stream().collect(Collectors.groupingBy(Auresult::getGroupId));
        for (Map.Entry<String, List<Auresult>> groupEntry : groups.entrySet()) {
            AuthorizationAssignmentGroup auresultDto = new AuthorizationAssignmentGroup();
            auresultDto.setGroupId(groupEntry.getKey());
            auresultDto.setAuthField(authfield);
            auresultDto.setPackageId(packagedId);
            auresultDto.setAuthorizationId(authorizationId);
            // Both lists start as fresh empty lists, so buildGroupByOp can add to getAuthOps() and
            // callers never see them as null.
            auresultDto.setAuthorizations(new ArrayList<>());
            auresultDto.setAuthOps(new ArrayList<>());
            // With a non-blank authorizationId the group is filled with operations, rule and row
            // data. With a blank one it is added holding only its ids and the empty lists, which
            // is what the parameter note means by not assembling by operation.
            if (!StringUtils.isBlank(authorizationId)) {
                // Passes null for the AuthorizationDTO, so operations go onto the group's own
                // authOps list.
                buildGroupByOp(auresultDto, null, groupEntry.getValue(), authorizationId, dicAllAuthorizations);
                listAuresultDto.add(auresultDto);
            } else {
                listAuresultDto.add(auresultDto);
            }
        }
        return listAuresultDto;
    }

    /**
     * Splits one group's rows by authOpId. For each operation it adds an AuthoperationDTO, sets
     * the group's rule from that operation's first row and sets the group's datas from that
     * operation's rows. Operation names come from the Authorization stored under authorizationId
     * in dicAllAuthorizations.
     */
    private static void buildGroupByOp(AuthorizationAssignmentGroup auresultDto, AuthorizationDTO authorizationDTO, List<Auresult> group, String authorizationId, Map<String, Authorization> dicAllAuthorizations) {
        // As with groupId, a null authOpId makes groupingBy throw, and operations are visited in
        // HashMap order.
        Map<String, List<Auresult>> groupAuthops = group.stream().collect(Collectors.groupingBy(Auresult::getAuthOpId));
        for (Map.Entry<String, List<Auresult>> itemOp : groupAuthops.entrySet()) {
            // This check does not depend on the operation. When the map lacks authorizationId,
            // every operation is skipped and the group keeps empty authOps, with no rule or datas
            // set by this call.
            if (!dicAllAuthorizations.containsKey(authorizationId)) continue;
            // Matches operation ids ignoring case, so a row authOpId of op1 finds a definition
            // whose id is OP1. A definition's getOpId() must not be null, and when several
            // definitions match, findAny may return any of them.
            AuthorizationOp authoperation = dicAllAuthorizations.get(authorizationId).getAuthOps().stream().filter(x -> x.getOpId().equalsIgnoreCase(itemOp.getKey())).findAny().orElse(null);
            // An operation with no matching definition still gets a DTO, named with the empty
            // string.
            String authOpName = "";
            if (authoperation != null) {
                authOpName = authoperation.getName();
            }
            AuthoperationDTO authop = new AuthoperationDTO();
            authop.setId(itemOp.getKey());
            authop.setName(authOpName);
            // The rule comes from the first row of this operation only; the ruleData of the other
            // rows is not read.
            auresultDto.setRuleEntity(itemOp.getValue().get(0).getRuleEntity());
            // authorizationDTO is null on the path from buildAuresultGroup, so that path always
            // adds to the group's authOps.
            if (authorizationDTO != null) {
                authorizationDTO.getAuthops().add(authop);
            } else {
                auresultDto.getAuthOps().add(authop);
            }
            // Each row becomes one BizDataDTO carrying its three assIds, its aoData as data and
            // its field access flag. The list keeps the rows' order within this operation.
            auresultDto.setDatas(itemOp.getValue().stream().map(x -> {
                BizDataDTO bizData = new BizDataDTO();
                bizData.setAssid1(x.getAssId1());
                bizData.setAssid2(x.getAssId2());
                bizData.setAssid3(x.getAssId3());
                bizData.setData(x.getAoData());
                bizData.setFieldAccessFlag(x.getFieldAccessFlag());
                return bizData;
            }).collect(Collectors.toList()));
        }
    }

    //endregion

    public String getId() {
        return this.id;
    }

    public String getPackageId() {
        return this.packageId;
    }

    public Map<String, String> getDictDimensionValue() {
        return this.dictDimensionValue;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getAuthorizationId() {
        return this.authorizationId;
    }

    public String getAuthField() {
        return this.authField;
    }

    public String getAuthOpId() {
        return this.authOpId;
    }

    public String getAuOperationName() {
        return this.auOperationName;
    }

    public String getAoData() {
        return this.aoData;
    }

    /**
     * Returns the internal list itself, so changes made by callers alter this record and its
     * hashCode.
     */
    public List<String> getHelpFields() {
        return this.helpFields;
    }

    public List<String> getHelpValues() {
        return this.helpValues;
    }

    /**
     * May return null. Jackson reads this getter as the property isCanEdit.
     */
    public Boolean getIsCanEdit() {
        return this.isCanEdit;
    }

    public String getRuleData() {
        return this.ruleData;
    }

    /**
     * Returns the internal list itself, so callers share it with this record.
     */
    public List<String> getRuleAoDataList() {
        return this.ruleAoDataList;
    }

    public FieldAccessType getFieldAccessFlag() {
        return this.fieldAccessFlag;
    }

    public String getAssId1() {
        return this.assId1;
    }

    public String getAssId2() {
        return this.assId2;
    }

    public String getAssId3() {
        return this.assId3;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setDictDimensionValue(Map<String, String> dictDimensionValue) {
        this.dictDimensionValue = dictDimensionValue;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public void setAuthField(String authField) {
        this.authField = authField;
    }

    public void setAuthOpId(String authOpId) {
        this.authOpId = authOpId;
    }

    public void setAuOperationName(String auOperationName) {
        this.auOperationName = auOperationName;
    }

    public void setAoData(String aoData) {
        this.aoData = aoData;
    }

    /**
     * Stores the given reference as is; null is accepted and replaces the empty default.
     */
    public void setHelpFields(List<String> helpFields) {
        this.helpFields = helpFields;
    }

    public void setHelpValues(List<String> helpValues) {
        this.helpValues = helpValues;
    }

    public void setIsCanEdit(Boolean isCanEdit) {
        this.isCanEdit = isCanEdit;
    }

    /**
     * Changes what getRuleEntity parses on its next call.
     */
    public void setRuleData(String ruleData) {
        this.ruleData = ruleData;
    }

    public void setRuleAoDataList(List<String> ruleAoDataList) {
        this.ruleAoDataList = ruleAoDataList;
    }

    public void setFieldAccessFlag(FieldAccessType fieldAccessFlag) {
        this.fieldAccessFlag = fieldAccessFlag;
    }

    public void setAssId1(String assId1) {
        this.assId1 = assId1;
    }

    public void setAssId2(String assId2) {
        this.assId2 = assId2;
    }

    public void setAssId3(String assId3) {
        this.assId3 = assId3;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut first, then the type check, then canEqual, so a subclass that
        // overrides canEqual can refuse equality with this class and keep equals symmetric.
        if (o == this) return true;
        if (!(o instanceof Auresult)) return false;
        final Auresult other = (Auresult) o;
        if (!other.canEqual((Object) this)) return false;
        // The id is compared like any other field, so two unsaved records with null ids are equal
        // when all their other fields match.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Each field uses the same null-safe test: both null counts as equal, one null as
        // different, and otherwise the field's own equals decides.
        if (this$id == null ? other$id != null : !this$id.equals(other$id))
            return false;
        final Object this$packageId = this.getPackageId();
        final Object other$packageId = other.getPackageId();
        if (this$packageId == null ? other$packageId != null : !this$packageId.equals(other$packageId))
            return false;
        final Object this$dictDimensionValue = this.getDictDimensionValue();
        final Object other$dictDimensionValue = other.getDictDimensionValue();
        // Maps are equal when they hold the same key-value pairs, whatever their implementation or
        // iteration order.
        if (this$dictDimensionValue == null ? other$dictDimensionValue != null : !this$dictDimensionValue.equals(other$dictDimensionValue))
            return false;
        final Object this$groupId = this.getGroupId();
        final Object other$groupId = other.getGroupId();
        if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId))
            return false;
        final Object this$authorizationId = this.getAuthorizationId();
        final Object other$authorizationId = other.getAuthorizationId();
        if (this$authorizationId == null ? other$authorizationId != null : !this$authorizationId.equals(other$authorizationId))
            return false;
        final Object this$authField = this.getAuthField();
        final Object other$authField = other.getAuthField();
        if (this$authField == null ? other$authField != null : !this$authField.equals(other$authField))
            return false;
        final Object this$authOpId = this.getAuthOpId();
        final Object other$authOpId = other.getAuthOpId();
        if (this$authOpId == null ? other$authOpId != null : !this$authOpId.equals(other$authOpId))
            return false;
        final Object this$auOperationName = this.getAuOperationName();
        final Object other$auOperationName = other.getAuOperationName();
        if (this$auOperationName == null ? other$auOperationName != null : !this$auOperationName.equals(other$auOperationName))
            return false;
        final Object this$aoData = this.getAoData();
        final Object other$aoData = other.getAoData();
        if (this$aoData == null ? other$aoData != null : !this$aoData.equals(other$aoData))
            return false;
        final Object this$helpFields = this.getHelpFields();
        final Object other$helpFields = other.getHelpFields();
        // Lists compare element by element in order, so the same help fields in another order make
        // the records unequal.
        if (this$helpFields == null ? other$helpFields != null : !this$helpFields.equals(other$helpFields))
            return false;
        final Object this$helpValues = this.getHelpValues();
        final Object other$helpValues = other.getHelpValues();
        if (this$helpValues == null ? other$helpValues != null : !this$helpValues.equals(other$helpValues))
            return false;
        final Object this$isCanEdit = this.getIsCanEdit();
        final Object other$isCanEdit = other.getIsCanEdit();
        // Boolean.equals keeps null, true and false apart, so an unset edit flag never equals one
        // set to false.
        if (this$isCanEdit == null ? other$isCanEdit != null : !this$isCanEdit.equals(other$isCanEdit))
            return false;
        final Object this$ruleData = this.getRuleData();
        final Object other$ruleData = other.getRuleData();
        if (this$ruleData == null ? other$ruleData != null : !this$ruleData.equals(other$ruleData))
            return false;
        final Object this$ruleAoDataList = this.getRuleAoDataList();
        final Object other$ruleAoDataList = other.getRuleAoDataList();
        if (this$ruleAoDataList == null ? other$ruleAoDataList != null : !this$ruleAoDataList.equals(other$ruleAoDataList))
            return false;
        final Object this$fieldAccessFlag = this.getFieldAccessFlag();
        final Object other$fieldAccessFlag = other.getFieldAccessFlag();
        // Enum constants compare by identity.
        if (this$fieldAccessFlag == null ? other$fieldAccessFlag != null : !this$fieldAccessFlag.equals(other$fieldAccessFlag))
            return false;
        final Object this$assId1 = this.getAssId1();
        final Object other$assId1 = other.getAssId1();
        if (this$assId1 == null ? other$assId1 != null : !this$assId1.equals(other$assId1))
            return false;
        final Object this$assId2 = this.getAssId2();
        final Object other$assId2 = other.getAssId2();
        if (this$assId2 == null ? other$assId2 != null : !this$assId2.equals(other$assId2))
            return false;
        final Object this$assId3 = this.getAssId3();
        final Object other$assId3 = other.getAssId3();
        if (this$assId3 == null ? other$assId3 != null : !this$assId3.equals(other$assId3))
            return false;
        return true;
    }

    /**
     * Protected so that subclasses can narrow which objects they may equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Auresult;
    }

    @Override
    public int hashCode() {
        // Combines 18 field hashes with multiplier 59, using 43 for null. Example with every field
        // null: 1*59+43 = 102, then 102*59+43 = 6061, and so on for each field, with int overflow
        // simply wrapping.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $packageId = this.getPackageId();
        result = result * PRIME + ($packageId == null ? 43 : $packageId.hashCode());
        final Object $dictDimensionValue = this.getDictDimensionValue();
        result = result * PRIME + ($dictDimensionValue == null ? 43 : $dictDimensionValue.hashCode());
        final Object $groupId = this.getGroupId();
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        final Object $authorizationId = this.getAuthorizationId();
        result = result * PRIME + ($authorizationId == null ? 43 : $authorizationId.hashCode());
        final Object $authField = this.getAuthField();
        result = result * PRIME + ($authField == null ? 43 : $authField.hashCode());
        final Object $authOpId = this.getAuthOpId();
        result = result * PRIME + ($authOpId == null ? 43 : $authOpId.hashCode());
        final Object $auOperationName = this.getAuOperationName();
        result = result * PRIME + ($auOperationName == null ? 43 : $auOperationName.hashCode());
        final Object $aoData = this.getAoData();
        result = result * PRIME + ($aoData == null ? 43 : $aoData.hashCode());
        final Object $helpFields = this.getHelpFields();
        result = result * PRIME + ($helpFields == null ? 43 : $helpFields.hashCode());
        final Object $helpValues = this.getHelpValues();
        result = result * PRIME + ($helpValues == null ? 43 : $helpValues.hashCode());
        final Object $isCanEdit = this.getIsCanEdit();
        result = result * PRIME + ($isCanEdit == null ? 43 : $isCanEdit.hashCode());
        final Object $ruleData = this.getRuleData();
        result = result * PRIME + ($ruleData == null ? 43 : $ruleData.hashCode());
        final Object $ruleAoDataList = this.getRuleAoDataList();
        // The mutable lists and map feed the hash, so changing them after a record is put in a
        // HashSet, or used as a HashMap key, leaves it filed under the old hash.
        result = result * PRIME + ($ruleAoDataList == null ? 43 : $ruleAoDataList.hashCode());
        final Object $fieldAccessFlag = this.getFieldAccessFlag();
        result = result * PRIME + ($fieldAccessFlag == null ? 43 : $fieldAccessFlag.hashCode());
        final Object $assId1 = this.getAssId1();
        result = result * PRIME + ($assId1 == null ? 43 : $assId1.hashCode());
        final Object $assId2 = this.getAssId2();
        result = result * PRIME + ($assId2 == null ? 43 : $assId2.hashCode());
        final Object $assId3 = this.getAssId3();
        result = result * PRIME + ($assId3 == null ? 43 : $assId3.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, including whole maps and lists and the raw aoData and ruleData text.
        return "Auresult(id=" + this.getId() + ", packageId=" + this.getPackageId() + ", dictDimensionValue=" + this.getDictDimensionValue() + ", groupId=" + this.getGroupId() + ", authorizationId=" + this.getAuthorizationId() + ", authField=" + this.getAuthField() + ", authOpId=" + this.getAuthOpId() + ", auOperationName=" + this.getAuOperationName() + ", aoData=" + this.getAoData() + ", helpFields=" + this.getHelpFields() + ", helpValues=" + this.getHelpValues() + ", isCanEdit=" + this.getIsCanEdit() + ", ruleData=" + this.getRuleData() + ", ruleAoDataList=" + this.getRuleAoDataList() + ", fieldAccessFlag=" + this.getFieldAccessFlag() + ", assId1=" + this.getAssId1() + ", assId2=" + this.getAssId2() + ", assId3=" + this.getAssId3() + ")";
    }

    /**
     * No-arg constructor, which JPA requires and Jackson uses. It leaves helpFields, helpValues
     * and ruleAoDataList as empty lists and every other field null.
     */
    public Auresult() {
    }

    /**
     * Sets all 18 fields in declaration order, storing the given list and map references as
     * passed, nulls included, so the empty-list defaults do not apply.
     */
    public Auresult(final String id, final String packageId, final Map<String, String> dictDimensionValue, final String groupId, final String authorizationId, final String authField, final String authOpId, final String auOperationName, final String aoData, final List<String> helpFields, final List<String> helpValues, final Boolean isCanEdit, final String ruleData, final List<String> ruleAoDataList, final FieldAccessType fieldAccessFlag, final String assId1, final String assId2, final String assId3) {
        this.id = id;
        this.packageId = packageId;
        this.dictDimensionValue = dictDimensionValue;
        this.groupId = groupId;
        this.authorizationId = authorizationId;
        this.authField = authField;
        this.authOpId = authOpId;
        this.auOperationName = auOperationName;
        this.aoData = aoData;
        this.helpFields = helpFields;
        this.helpValues = helpValues;
        this.isCanEdit = isCanEdit;
        this.ruleData = ruleData;
        this.ruleAoDataList = ruleAoDataList;
        this.fieldAccessFlag = fieldAccessFlag;
        this.assId1 = assId1;
        this.assId2 = assId2;
        this.assId3 = assId3;
    }


}
