/*
 * Each lifecycle callback calls the superclass first and then forwards to the channel binding.
 * Pause, resume and destroy also reach the voice helper. The binding is a singleton taken in
 * onCreate, so every later callback assumes onCreate has run and sdkInterFace is set.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lorvevio.chuangqi.agreement.PrivacyDialog;
import com.lorvevio.chuangqi.api.GameApiHelper;
import com.lorvevio.chuangqi.api.GameVoiceHelper;
import com.lorvevio.chuangqi.api.OasSDKHelper;
import com.lorvevio.chuangqi.api.SdkInterFace;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. It sets up the channel binding, which Lua reaches through
 * GameApiHelper, and the voice bridge, shows the privacy dialog and forwards the lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {
    private SdkInterFace sdkInterFace = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding keeps this activity in init and its lifecycle forwards use it, so init runs
        // first.
        sdkInterFace = OasSDKHelper.getInstance();
        // The binding's init can report initCompleted straight away (the tests receive it after
        // setup). That event goes through callLua, which posts via the activity, so GameApiHelper
        // must hold the activity before sdkInterFace.init runs.
        GameApiHelper.init(this, sdkInterFace);
        sdkInterFace.init(this);
        GameVoiceHelper.getInstance().initGameVoiceApi(this);
        // The dialog is shown last, after the binding and voice setup have started, so the newest
        // dialog after onCreate is this one.
        new PrivacyDialog(this).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkInterFace.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkInterFace.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkInterFace.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkInterFace.onDestroy();
        // The voice helper is cleaned up after the binding; the tests show its onDestroy stops the
        // poll timer, so no voice result arrives afterwards.
        GameVoiceHelper.getInstance().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkInterFace.onPause();
        // Pause holds the voice results until Resume; the tests check that no key result arrives
        // while the activity is paused.
        GameVoiceHelper.getInstance().Pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkInterFace.onResume();
        GameVoiceHelper.getInstance().Resume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its requestCode, and the binding decides which ones
        // are its own.
        sdkInterFace.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdkInterFace.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkInterFace.onNewIntent(intent);
    }
}
