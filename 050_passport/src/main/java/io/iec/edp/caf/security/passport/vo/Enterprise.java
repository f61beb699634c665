package io.iec.edp.caf.security.passport.vo;

import lombok.Data;

/**
 * An enterprise (tenant) of a passport account, as the passport server's user-info reply gives it.
 */
@Data
public class Enterprise {
    private String id;
}
