/*
 * Bridges Lua calls to GCloudVoiceEngine for recording, uploading, downloading and playing voice
 * messages, and reports results back to Lua as JSON strings on the GL thread. initGameVoiceApi
 * must run first to store the activity; initGameVoice then configures the engine for a player,
 * registers the notify callbacks, starts a 500 ms poll timer and prepares the cache directory.
 * Recording goes start, stop, upload, optional speech-to-text, then onRecordComplete. Playback
 * goes playVoiceById, an optional download, PlayRecordedFile, then onPlayVoiceComplete. Engine
 * results arrive in the callbacks registered by setNotify, and every step shares state through
 * static fields.
 */
package com.lorvevio.chuangqi.api;

import android.os.Environment;
import android.util.Log;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class GameVoiceHelper {
    public static String tag                      = "[LUA-PRINT] ==> ";
    /**
     * Set by initGameVoiceApi. runOnGLThread, runOnUiThread and getVoiceBasePath all dereference
     * it, so it must be set before any of them run.
     */
    public static AppActivity mActivity     = null;
    private static GameVoiceHelper mGameVoiceHelper = null;
    /**
     * Timer and task that drive Poll. setTimerPool replaces them and onDestroy cancels them.
     */
    public static Timer pollTimer  = null;   public static TimerTask timerTask=null;
    /**
     * Lua function handles retained through the bridge. 0 means no handler, and both completion
     * methods return early on 0.
     */
    public static int recordCompleteHandler          = 0;
    public static int playCompleteHandler            = 0;
    /**
     * Player id the engine was last configured for; initGameVoice returns early when called again
     * with the same non-empty id.
     */
    public static String open_id                    = "";
    /**
     * File ID from the last upload, used as the fileID when OnSpeechToText reports a code other
     * than 15 or 18.
     */
    public static String upVoiceID                  = "";
    /**
     * ID most recently requested for playback; it is reported to Lua when playback ends or is
     * stopped.
     */
    public static String willPlayVoiceID            = "";
    public static String basePath            = "";
    public static String recordVoicePath            = "";
    /**
     * Becomes true only when OnApplyMessageKey reports code 7; until then playVoiceById re-applies
     * for a key instead of playing.
     */
    public static Boolean isApplyKey                = false;
    public static Boolean isSend                    = false;
    /**
     * Makes stopRecordVoice act once per recording; startRecordVoice resets it.
     */
    public static Boolean isStopRecord              = false;
    public static Boolean isPlayingVoice            = false;
    public static Boolean isNeedSpeechToText        = true;
    /**
     * Whole seconds. Their difference is the voice_time sent to Lua, e.g. start 1000 and end 1004
     * gives "4".
     */
    public static long startRecordTime          = 0;
    public static long endRecordTime            = 0;
    /**
     * Lazily creates the single instance that initGameVoice uses to call setNotify.
     */
    public static GameVoiceHelper getInstance() {
        if (mGameVoiceHelper == null) {
            mGameVoiceHelper = new GameVoiceHelper();
        }
        return mGameVoiceHelper;
    }

    /**********************获取录音结果信息通知Lua**********************/
    public static void setRecordCompleteHandler(int listener) {
        // Releases the earlier handler before retaining the new one, so each retain is matched by
        // a release.
        if (recordCompleteHandler != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(recordCompleteHandler);
        }
        recordCompleteHandler = listener;
        Cocos2dxLuaJavaBridge.retainLuaFunction(recordCompleteHandler);
    }

    /**
     * fileID and voice_time are inserted raw, while content goes through JSONObject.quote, which
     * also adds its surrounding quotes; e.g. content hi yields "content":"hi". type is always "1".
     */
    public static void onRecordComplete(String fileID,String voice_time,String content) {
        final String jsonString = "{\"fileID\":\"" + fileID + "\",\"voice_time\":\""+ voice_time + "\",\"content\":"+ JSONObject.quote(content) + ",\"type\":\"1\"}";
        if (recordCompleteHandler == 0) {
            return;
        }
        // The Lua callback is posted to the GL thread; the JSON string is final so the runnable
        // can capture it.
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(recordCompleteHandler, jsonString);
            }
        });
    }

/********************播放完成回调Lua********************/

    public static void setPlayVoiceCompleteHandler(int listener) {
        // Same retain and release pairing as the record handler.
        if (playCompleteHandler != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(playCompleteHandler);
        }
        playCompleteHandler = listener;

        Cocos2dxLuaJavaBridge.retainLuaFunction(playCompleteHandler);
    }

    /******************播放语音完毕回调通知Lua******************/
    public static void onPlayVoiceComplete(String fileID) {
        // Same shape as the record JSON without voice_time and content.
        final String jsonString = "{\"fileID\":\"" + fileID + "\",\"type\":\"1\"}";
        if (playCompleteHandler == 0) {
            return;
        }
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(playCompleteHandler, jsonString);
            }
        });

    }



    /**
     * Initializes the engine with the application context and the activity, then stores the
     * activity for initGameVoice's timer and cache path.
     */
    public void initGameVoiceApi(AppActivity activity){
        GCloudVoiceEngine instance = GCloudVoiceEngine.getInstance();
        instance.init(activity.getApplicationContext(), activity);
        mActivity = activity;
    }

    /**
     * Registers one listener for all engine callbacks. Only the upload, download, playback,
     * message-key and speech-to-text handlers act; the others are empty or only log.
     */
    private void setNotify() {
        int notify_code = GCloudVoiceEngine.getInstance().SetNotify(new IGCloudVoiceNotify() {
            @Override public void OnJoinRoom(int code, String roomName, int memberID) {     }
            @Override public void OnQuitRoom(int code, String roomName) {    }
            @Override public void OnStatusUpdate(int status, String roomName, int memberID) { }
            @Override public void OnRoleChanged(int code, String roomName, int memberID, int role) { }
            @Override public void OnMemberVoice(String openId, int memberID, int status) {    }
            @Override public void OnMemberVoice(int[] members, int count) {    }
            /* 录音回调 */
            @Override
            public void OnRecording(char[] pAudioData, int nDataLength) { Log.e(tag, "OnRecording  ==> "); }
            @Override
            public void OnStreamSpeechToText(int code, int errorno, String fileID, String result) { }
            @Override
            public void OnUploadFile(int code, String filePath, String fileID){
                Log.e(tag,"语音上传回调  code=" + code+" fileID = "+fileID+ "voice_time "+(endRecordTime-startRecordTime));
                if (code == 11) { //11 上传成功回调
                    // Kept so OnSpeechToText can still report this file when conversion does not
                    // give text.
                    upVoiceID = fileID;
                    // With speech-to-text on, Lua hears only after OnSpeechToText; otherwise the
                    // file is reported now with empty content.
                    if (isNeedSpeechToText){
                        speechToText(fileID);
                    }else{
                        onRecordComplete(fileID,endRecordTime-startRecordTime + "","");
                    }
                }
            }

            @Override public void OnDownloadFile(int code, String filePath, String fileID) {
                Log.e(tag, "语音下载回调 OnDownloadFile code=" + code + " path = " + filePath);
                // Only code 13 starts playback; any other code sends nothing to Lua.
                if (code == 13){
                    startPlayVoice(filePath);
                }
            }

            /* 使用PlayRecordedFile接口播放完成回调 */
            @Override
            public void OnPlayRecordedFile(int code, String filePath) {
                // Reports completion whatever the code, and clears the flag so startRecordVoice
                // will not call stopPlayVoice.
                onPlayVoiceComplete(willPlayVoiceID);
                isPlayingVoice = false;
            }
            /* 调用ApplyMessageKey接口回调 */
            @Override
            public void OnApplyMessageKey(int code) {
                Log.e(tag, "语音密钥申请信息  code=" + code);
                // Any code other than 7 clears the flag and re-requests the key with a 5000
                // timeout, so each failure triggers another request.
                if (code != 7){
                    isApplyKey = false;
                    GCloudVoiceEngine.getInstance().ApplyMessageKey(5000);
                }else{
                    isApplyKey = true;
                }
            }

            /* 调用SpeechToText接口回调 */
            @Override
            public void OnSpeechToText(int code, String fileID, String result){
                Log.e(tag, "语音转文字 code=" + code + " fileID:" +fileID+ " result:" + result );
                // Codes 15 and 18 pass the recognized text. Any other code still reports the
                // uploaded file with empty content, so Lua gets a completion either way.
                if (code == 15||code == 18){
                    onRecordComplete(fileID,endRecordTime-startRecordTime+ "",result);
                }else{
                    onRecordComplete(upVoiceID,endRecordTime-startRecordTime+ "","");
                }
            }
        });
        Log.e(tag, " notify_code  ==> " +notify_code);
    }

/********************设置定时器**********/

    public static void setTimerPool() {
              // Cancels any earlier timer and task first, so repeated initialization keeps a
              // single poller.
              if (pollTimer != null) {
                  pollTimer.cancel();
                  pollTimer = null;
              }
              if (timerTask != null) {
                  timerTask.cancel();
                  timerTask = null;
              }
              pollTimer = new Timer();
              timerTask = new TimerTask() {
                  @Override
                  public void run() {
                      // The TimerTask runs on the Timer's own thread, so Poll is posted to the UI
                      // thread.
                      mActivity.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              GCloudVoiceEngine.getInstance().Poll();
                          }
                      });
                  }
              };
              // First poll after 500 ms, then every 500 ms.
              pollTimer.schedule(timerTask,500,500);
    }

    /**
     * 初始化GameVoice api
     */
    public static void initGameVoice(String player_id) {
        if (!open_id.equals("") && open_id.equals(player_id)){
            Log.e(tag, "player_id 已经初始化过了  ==> " + player_id);
            return;
        }
        // A new id replaces open_id and configures the engine again.
        open_id = player_id;
        String appID  = "YOUR_GCLOUD_APP_ID";
        String appKey = "YOUR_GCLOUD_APP_KEY";
        Log.e(tag, "initGameVoice \n player_id ==> " +player_id +"\n appID "+appID);
        GCloudVoiceEngine instance= GCloudVoiceEngine.getInstance();
        instance.SetAppInfo(appID,appKey,player_id);
        instance.Init();
        instance.SetServerInfo("udp://cn.voice.gcloudcs.com:10001");
        instance.SetMode(2);

        // Callbacks and polling are set up before the key request, so the OnApplyMessageKey result
        // has a listener.
        GameVoiceHelper.getInstance().setNotify();
        setTimerPool();
        // Up to three immediate calls while the call returns non-zero. isApplyKey is not set here
        // but in OnApplyMessageKey.
        int apply_code = instance.ApplyMessageKey(5000);
        if(apply_code != 0){
            apply_code = instance.ApplyMessageKey(5000);
            if(apply_code != 0){
                instance.ApplyMessageKey(5000);
            }
        }
        // Needs mActivity. A missing directory is created; an existing one is trimmed to its 100
        // newest files.
        basePath = getVoiceBasePath();
        File dest = new File(basePath);
        if (!dest.exists()) {
            dest.mkdirs();
        } else {
            dealVoiceCachePath(dest);
        }
        // All recordings reuse this single file; startRecordVoice deletes it first.
        recordVoicePath = basePath + "/record_voice.bat";
        Log.e(tag, "basePath ==> " + basePath);
    }

    /****************播放语音接口*********/
    public static void playVoiceById(String voice_id) {
        // Stored before any download, so the completion sent after a later OnDownloadFile playback
        // still carries this ID.
        willPlayVoiceID =voice_id;
        String voicePath = getVoicePathByID(voice_id);
        // Without a key this call only re-applies for one and plays nothing; Lua must call again
        // later.
        if (isApplyKey){
            File dest = new File(voicePath);
            // A file already cached under getVoicePathByID plays without downloading.
            if (dest.exists()) {
                Log.e(tag, "存在语音文件直接播放 ==> " + voicePath);
                startPlayVoice(voicePath);
            }else{
                downLoadVoice(voice_id,voicePath);
            }
        }else {
            GCloudVoiceEngine.getInstance().ApplyMessageKey(5000);
        }

    }

    /*******************开始播放***************/
    public static void startPlayVoice(String file_path){
        // Set before playing; OnPlayRecordedFile or stopPlayVoice clears it.
        isPlayingVoice = true;
        GCloudVoiceEngine.getInstance().PlayRecordedFile(file_path);

    }
    /***************停止播放******************/
    public static void stopPlayVoice(){
        GCloudVoiceEngine.getInstance().StopPlayFile();
        // Lua gets the completion for willPlayVoiceID even though playback was cut short.
        onPlayVoiceComplete(willPlayVoiceID);
        isPlayingVoice = false;
    }

    /******************下载语音文件********************/
    public static void downLoadVoice(String play_voice_id,String voice_path){
        // Saves to the getVoicePathByID path, so playVoiceById finds it cached next time; the
        // result arrives in OnDownloadFile.
        GCloudVoiceEngine.getInstance().DownloadRecordedFile(play_voice_id, voice_path, 5000);
    }

/********************** ***************录音接口*********************************** *********/
    public static void startRecordVoice(){
        // Stopping playback here also sends the play-complete notice to Lua.
        if (isPlayingVoice){
            stopPlayVoice();
        }
        isStopRecord = false;
        // Seconds truncated from milliseconds: start 1999 ms and end 2001 ms give voice_time 1,
        // while 2000 ms and 2999 ms give 0.
        startRecordTime = System.currentTimeMillis()/1000;
        Log.e(tag, "startRecordVoice == > " +recordVoicePath);
        File dest = new File(recordVoicePath);
        // Removes the previous recording before the engine writes a new one to the same path.
        if (dest.exists()){
           dest.delete();
        }
        int record_code = GCloudVoiceEngine.getInstance().StartRecording(recordVoicePath);
        Log.e(tag, "startRecordVoice record_code == " +record_code);

    }

    public static void stopRecordVoice(String sendFlag){
        if (!isStopRecord) {
            // sendFlag must be a decimal string: "1" uploads and any other number only stops. A
            // non-numeric value throws NumberFormatException before the recording is stopped.
            isSend = Integer.parseInt(sendFlag) == 1;
            endRecordTime = System.currentTimeMillis()/1000;

            int stop_record_code = GCloudVoiceEngine.getInstance().StopRecording();
            Log.e(tag, "stopRecordVoice stop_record_code == " +stop_record_code);

            isStopRecord = true;
            if (isSend){
                Log.e(tag, "UploadRecordedFile == > " +recordVoicePath);
                File dest = new File(recordVoicePath);
                if (dest.exists()){
                    Log.e(tag, "UploadRecordedFile 上传文件目录存在 == >");
                }
                // The upload result arrives in OnUploadFile, which goes on to speech-to-text or
                // reports directly.
                int upload_code = GCloudVoiceEngine.getInstance().UploadRecordedFile(recordVoicePath, 5000);
                Log.e(tag, "UploadRecordedFile code == > " +upload_code);

            }
        }
    }

    public static void speechToText(String fileID){
        // The result arrives in OnSpeechToText.
        int speech_code = GCloudVoiceEngine.getInstance().SpeechToText(fileID, 5000, 0);
        Log.e(tag, "GCloudVoiceEngine.getInstance().SpeechToText == > " + speech_code);
    }

    /**
     * Pause and Resume forward straight to the engine.
     */
    public void Pause(){
        GCloudVoiceEngine.getInstance().Pause();
    }
    public void Resume(){
        GCloudVoiceEngine.getInstance().Resume();
    }

    public void onDestroy() {
        // Stops polling only; the retained Lua handlers and engine setup stay as they are.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /****************************缓存问题处理********************************************/
    private static void dealVoiceCachePath(File voiceDir){
        if (!voiceDir.exists() || !voiceDir.isDirectory()){
            return;
        }
        // Arrays.asList gives a fixed-size list, which Collections.sort can still reorder in
        // place.
        List<File> files = Arrays.asList(voiceDir.listFiles());
        Log.e(tag, "语音目录 存储的文件数量 ==> " + files.size());
        Log.e(tag, "语音目录 路径==> " + voiceDir.getAbsolutePath());
        // Sorted oldest first by modification time, then the first size minus 100 entries are
        // deleted; e.g. 130 files lose the 30 oldest.
        if(files.size() > 100){//文件多于一百个时删除最旧的，保留最新的100个
            Collections.sort(files, new Comparator<File>() {
                public int compare(File first, File second) {
                    if (first.lastModified() < second.lastModified()) return -1;
                    if (first.lastModified() == second.lastModified()) return 0;
                    return 1;
                }
            });
            for (int i = 0; i < files.size() - 100; i ++){
                File file = files.get(i);
                if (file.exists()){
                    file.delete();
                }
            }
        }
    }


    /**
     * Always returns true without checking anything.
     */
    public static Boolean getAudioStatus(){
        return true;
    }

    private static String getVoiceBasePath(){
        String dir;
        // Uses the external cache when storage is mounted or not removable, and the internal cache
        // otherwise; both end in cq_voice.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            dir = mActivity.getExternalCacheDir().getPath() + "/cq_voice";
        } else {
            dir = mActivity.getCacheDir().getPath() + "/cq_voice";
        }
        return dir;
    }

    public static String getVoicePathByID(String voice_id){
        // E.g. id abc gives basePath/voice_abc.bat. basePath is empty until initGameVoice sets it.
        String path = basePath + "/voice_" + voice_id + ".bat";
        Log.e(tag, "fileID对应的路径 == > " + path);
        return path;
    }



}
