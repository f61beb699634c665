/*
 * JPA entity for table gspuserlimit holding one user's login restrictions: a validity window,
 * weekly and hourly limit strings, lock status, an inactivity lock threshold and audit fields.
 * Lombok generates the accessors and an all-args constructor. The no-arg constructor fills in
 * defaults for a new record.
 */
package io.iec.edp.caf.sysmanager.api.data.user;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;

//用户登录限制信息
@Entity
@Data
@AllArgsConstructor
@Table(name = "gspuserlimit")
public class UserLimit {

    @Id
//    编号
    private String id;
//    用户Id
    private String userId;
//    状态
    @Enumerated(EnumType.ORDINAL)
    private UserState state;
//    有效期从
    private Date validFrom;
//    有效期至
    private Date validTo;
//    每周登陆限制
    private String weekLimit;
//    每小时登陆限制
    private String hourLimit;
//    是否锁定
    private Boolean isLock;
//    锁定时间
    private Date lockTime;
//    未登录达到最大天数后锁定，0：表示不锁定
    private Integer notLoginMaxDays;
//    创建者
    private String creator;
    /**
     * The creator and modifier code and name fields are transient, so they have no columns and
     * stay null after loading unless code sets them.
     */
    @Transient
    private String creatorCode;
    @Transient
    private String creatorName;
//    创建时间
    private Date createdTime;
//    最后修改者
    private String lastModifier;
    @Transient
    private String lastModifierCode;
    @Transient
    private String lastModifierName;
    private Date lastModifiedTime;

    public UserLimit() {
        //用户新建时，默认设置为不锁定，未登录天数为0，不会自动锁定
        this.setIsLock(false);
        this.notLoginMaxDays = 0;

        // Because of EnumType.ORDINAL, state is stored by declaration position, so using is stored
        // as 1; reordering the UserState constants would change the meaning of stored rows.
        this.setState(UserState.using);
    }
}
