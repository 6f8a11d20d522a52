package com.oasissdk.common;

/** Stand-in for the Oasis channel SDK (sign-in and billing; not rebuilt): init result. */
public interface InitListener {
    void fail(String msg);

    void Success(String msg);
}
