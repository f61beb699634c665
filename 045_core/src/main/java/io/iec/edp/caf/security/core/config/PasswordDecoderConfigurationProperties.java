package io.iec.edp.caf.security.core.config;

import lombok.Data;

/**
 * 通用密码解码配置: algorithm, base64 secret, secret algorithm and base64 iv of a PasswordDecoder.
 */
@Data
public class PasswordDecoderConfigurationProperties {
    private String algorithm;
    private String secret;
    private String secretAlgorithm;
    private String iv;
}
