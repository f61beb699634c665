/*
 * Immutable credentials for certificate-based login: a random string, its signature, the
 * certificate and the certificate serial number, plus an optional tenant id. The class does no
 * checking of its own; it only carries these values for a provider to read through the getters.
 */
package io.iec.edp.caf.security.core.authentication;

import java.util.Optional;

public class CafBasicCertCredentials implements CafSecurityCredentials {

    private final String tenantId;
    /**
     * 随机串
     */
    private final String random;
    /**
     * 签名结果
     */
    private final String sign;
    /**
     * 证书信息
     */
    private final String cert;
    /**
     * 证书序列号
     */
    private final String serialNumber;

    public CafBasicCertCredentials(String tenantId, String random, String sign, String cert, String serialNumber) {
        this.tenantId = tenantId;
        this.random = random;
        this.sign = sign;
        this.cert = cert;
        this.serialNumber = serialNumber;
    }

    /**
     * The four-argument form leaves the tenant id null, so getTenantId returns an empty Optional.
     */
    public CafBasicCertCredentials(String random, String sign, String cert, String serialNumber) {
        this(null, random, sign, cert, serialNumber);
    }

    @Override
    public String getPrincipalId() {
        // The certificate serial number, not a user name, identifies the principal.
        return serialNumber;
    }

    @Override
    public Optional<String> getTenantId() {
        return Optional.ofNullable(tenantId);
    }

    public String getRandom() {
        return random;
    }

    public String getSign() {
        return sign;
    }

    public String getCert() {
        return cert;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
