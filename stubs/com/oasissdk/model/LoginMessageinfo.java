/*
 * Returns the five constructor strings unchanged from their getters, nulls included.
 */
package com.oasissdk.model;

/** Stand-in for the Oasis channel SDK (sign-in and billing; not rebuilt): a login answer. */
public class LoginMessageinfo {
    private final String result;
    private final String gametoken;
    private final String time;
    private final String uid;
    private final String sessid;

    public LoginMessageinfo(String result, String gametoken, String time, String uid, String sessid) {
        this.result = result;
        this.gametoken = gametoken;
        this.time = time;
        this.uid = uid;
        this.sessid = sessid;
    }

    public String getResult() {
        return result;
    }

    public String getGametoken() {
        return gametoken;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getSessid() {
        return sessid;
    }
}
