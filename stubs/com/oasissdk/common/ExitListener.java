package com.oasissdk.common;

/** Stand-in for the Oasis channel SDK (sign-in and billing; not rebuilt): exit dialog result. */
public interface ExitListener {
    void fail(String msg);

    void ExitSuccess(String msg);
}
