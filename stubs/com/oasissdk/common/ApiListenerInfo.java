package com.oasissdk.common;

/** Stand-in for the Oasis channel SDK (sign-in and billing; not rebuilt): login and pay result. */
public class ApiListenerInfo {
    public void onSuccess(Object obj) {
    }
}
