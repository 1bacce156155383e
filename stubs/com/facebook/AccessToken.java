/*
 * Stand-in for the Facebook Android SDK (com.facebook.AccessToken), which no registry here serves.
 * No sign-in is made, so there is never a current token.
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private String token;

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }
}
