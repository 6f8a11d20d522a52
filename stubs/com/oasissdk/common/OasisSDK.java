/*
 * All state lives in public static fields that no call clears, so stored values and the lifecycle
 * list carry over between tests unless a test resets them. setExtData keeps an Arrays.asList view,
 * which is fixed in size and backed by the passed array.
 */
package com.oasissdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.oasissdk.model.LoginMessageinfo;
import com.oasissdk.model.PaymentInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Oasis channel SDK, a sign-in and billing service that is not rebuilt. Init
 * succeeds; login answers with the LoginMessageinfo that a test handed it, or not at all; payment
 * is kept and never paid; exit asks in a plain dialog. Lifecycle calls are recorded in order.
 */
public class OasisSDK {
    public static final List<String> lifecycle = new ArrayList<String>();
    public static UserApiListenerInfo userListener = null;
    public static LoginMessageinfo loginMessage = null;
    public static List<String> extData = null;
    public static PaymentInfo payment = null;

    public static void onCreate(Activity activity) {
        lifecycle.add("onCreate");
    }

    public static void initInterface(Activity activity, int appId, String appKey, InitListener listener) {
        listener.Success("init success");
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    public static void login(Activity activity, int appId, String appKey, ApiListenerInfo listener) {
        if (loginMessage != null) {
            listener.onSuccess(loginMessage);
        }
    }

    public static void setExtData(Activity activity, String... data) {
        extData = Arrays.asList(data);
    }

    public static void payment(Activity activity, PaymentInfo info, ApiListenerInfo listener) {
        payment = info;
    }

    public static void exit(Activity activity, final ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.ExitSuccess("exit");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.fail("cancel");
                    }
                })
                .show();
    }

    public static void onStart(Activity activity) { lifecycle.add("onStart"); }
    public static void onRestart(Activity activity) { lifecycle.add("onRestart"); }
    public static void onStop(Activity activity) { lifecycle.add("onStop"); }
    public static void onDestroy(Activity activity) { lifecycle.add("onDestroy"); }
    public static void onPause(Activity activity) { lifecycle.add("onPause"); }
    public static void onResume(Activity activity) { lifecycle.add("onResume"); }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle.add("onActivityResult");
    }

    public static void onNewIntent(Intent intent) {
        lifecycle.add("onNewIntent");
    }
}
