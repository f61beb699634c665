package io.iec.edp.caf.permission.api.data.assigntime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.common.DeepClone;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;
import lombok.Data;

import java.util.HashMap;
import java.util.List;

/**
 * 控制过滤项额外构造的计算上下文。几个通用接口借用的上下文
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthorizationAssignmentContext extends DeepClone {

    /**
     * 当前登录用户Id
     */
    private String curUserId;
    /**
     * 授权主体Id
     */
    private String ownerId;

    /**
     * 主体类型
     */
    private DataOwnerTypeDef ownerType = DataOwnerTypeDef.Position;
    /**
     * 授权分组ID
     */
    private String groupId;
    /**
     * 授权规则ID
     */
    private String authorizationId;
    /**
     * 授权参数(用于存放无法明确定义的参数信息）
     */
    private String authOpId;
    /**
     * 授权变量
     */
    private String authfield;

    //以下年份，多层结构，主次合并是，仅仅针对部分合并模式类型时可传入。特别的针对存在分组时可传入。

    /**
     * 年份
     */
    private String year;
    /**
     * 自定义授权分配参数1
     */
    private String assid1;
    /**
     * 自定义授权分配参数2
     */
    private String assid2;
    /**
     * 字典式的维度值。以维度编号为key，维度值为value
     * 某些部门、人员字典维度可能存在“上级”的概念，即“目标的上级“，此时key的格式 规定为“父级#维度编号”
     */
    private HashMap<String, String> dictDimensionValues;
    //以上为数据过滤项传入

    /**
     * 新建条目的上级Id
     * （部分场景可带出，比如下拉框选择上级进行新增）
     */
    private String parentId;

    /**
     * 新建条目的上级的路径。暂按条线和切分符确定
     */
    private String parentPath;
    /**
     * 创建时的过滤条件（非范围型）
     */
    private String filterInfo;
    /**
     * 是否直接赋权到行。为true:直接赋权下级节点中的全部数据；为false:只赋权当前节点的数据
     */
    private Boolean isWithAllChild = true;
    /**
     * 根据数据权限定义进行过滤
     */
    private Boolean byAuDataControlFilter = false;
    /**
     * 数据Id列表
     */
    private List<String> dataIds;

}
