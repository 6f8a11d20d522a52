package com.oasissdk.common;

/** Stand-in for the Oasis channel SDK (sign-in and billing; not rebuilt): sign-out in the SDK's UI. */
public class UserApiListenerInfo {
    public void onLogout(Object userinfo) {
    }
}
