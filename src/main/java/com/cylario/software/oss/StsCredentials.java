/*
 * Holds one set of temporary OSS credentials as four immutable strings set by the constructor,
 * with the expiration kept as the text it was given rather than parsed into a time.
 */
package com.cylario.software.oss;

/**
 * Temporary (STS) credentials of OSS, valid until expiration.
 */
public class StsCredentials {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    private final String expiration;

    public StsCredentials(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }
}
