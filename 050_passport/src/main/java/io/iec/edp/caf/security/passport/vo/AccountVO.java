/*
 * Holds the passport server's user-info reply as a Lombok data object with generated accessors and
 * no behavior; enterprise holds one Enterprise while enterprises holds a set.
 */
package io.iec.edp.caf.security.passport.vo;

import lombok.Data;

import java.util.Date;
import java.util.Locale;
import java.util.Set;

/**
 * The passport server's user-info reply.
 */
@Data
public class AccountVO {
    private Long id;
    private String openId;
    private String code;
    private String mail;
    private String phone;
    private Enterprise enterprise;
    private Set<Enterprise> enterprises;
    private String firstName;
    private String middleName;
    private String lastName;
    private Locale locale;
    private Date lastUpdate;
}
