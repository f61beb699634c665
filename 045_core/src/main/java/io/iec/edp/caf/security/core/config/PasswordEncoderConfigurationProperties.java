package io.iec.edp.caf.security.core.config;

import lombok.Data;

/**
 * 通用密码编码配置
 */
@Data
public class PasswordEncoderConfigurationProperties extends PasswordDecoderConfigurationProperties {
}
