/*
 * Wraps one nested credentials object whose tmpSecretId, tmpSecretKey and token strings are read
 * through getters. getCredentials returns whatever was set, and null when nothing was.
 */
package com.example.teduparent.Dto;

/**
 * Temporary cloud credentials (Token getQCTempToken).
 */
public class CredDto {
    private CredentialsBean credentials;

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public static class CredentialsBean {
        private String tmpSecretId;
        private String tmpSecretKey;
        private String token;

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public String getToken() {
            return token;
        }
    }
}
