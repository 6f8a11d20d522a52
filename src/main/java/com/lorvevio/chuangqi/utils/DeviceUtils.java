/*
 * Sends a single form-encoded POST for the sdk_init step on a new thread, so the caller never
 * waits on the network and never sees its outcome.
 */
package com.lorvevio.chuangqi.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports of this device to the studio's server.
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    /**
     * Posts the game start step with the device's Android id and model, off the UI thread. The
     * address is the setting studio.report.url; a failure is only logged.
     */
    public static void postGameStartStep() {
        Context context = Cocos2dxActivity.getContext();
        // The body is built on the calling thread because it needs the activity's context. Both
        // values are URL-encoded, so spaces or ampersands in the model cannot break the form.
        final String body = "step=sdk_init&android_id=" + Uri.encode(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                + "&model=" + Uri.encode(Build.MODEL);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The property is read when the thread runs, not at class load, so setting it
                    // before the call redirects the post; the tests use this to aim it at a local
                    // server.
                    String reportUrl = System.getProperty("studio.report.url", "https://api.studio.example/report/step");
                    HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
                    connection.setRequestMethod("POST");
                    // Without doOutput the connection would refuse an output stream, and the body
                    // could not be written.
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(body.getBytes("UTF-8"));
                    // getResponseCode is what sends the request and waits for the reply; any code,
                    // even an error status, is only logged.
                    Log.e(TAG, "postGameStartStep code " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, "postGameStartStep failed", e);
                }
            }
        }).start();
    }
}
