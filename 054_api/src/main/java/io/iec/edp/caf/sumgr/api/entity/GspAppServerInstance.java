/*
 * Maps a row of gspappserverinstance, one network address of an application server, as a JPA
 * entity with Lombok accessors. Several rows may share one appServer value; deployMode and appType
 * are stored through custom attribute converters.
 */
package io.iec.edp.caf.sumgr.api.entity;

import io.iec.edp.caf.common.environment.enums.ApplicationType;
import io.iec.edp.caf.common.environment.enums.DeployMode;
import io.iec.edp.caf.sumgr.api.converter.AppTypeConverter;
import io.iec.edp.caf.sumgr.api.converter.DeployModeConverter;
import lombok.Data;

import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 应用服务器实例：su 所在应用服务器的地址
 */
@Entity
@Table(name = "gspappserverinstance")
@Data
public class GspAppServerInstance {
    @Id
    private String id;
    /**
     * Rows are looked up by this name, and a su's app value is matched against it.
     */
    private String appServer;
    private String ip;
    private String port;
    /**
     * Base url of the server; empty when it is reached by ip and port.
     */
    private String appUrl = "";
    @Convert(converter = DeployModeConverter.class)
    private DeployMode deployMode;
    @Convert(converter = AppTypeConverter.class)
    private ApplicationType appType;
}
