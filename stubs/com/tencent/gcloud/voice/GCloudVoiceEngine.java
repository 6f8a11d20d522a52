package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the GCloud voice engine (microphone, player, voice server and speech recognition;
 * not rebuilt). Uploaded files are kept in memory under new file ids. As with the real engine,
 * results reach the notify only when Poll() runs, and not while the engine is paused.
 */
public class GCloudVoiceEngine {
    private static GCloudVoiceEngine instance = null;
    public IGCloudVoiceNotify notify = null;
    private final List<Runnable> results = new ArrayList<Runnable>();
    private final Map<String, byte[]> uploaded = new HashMap<String, byte[]>();
    private Runnable playing = null;
    private boolean paused = false;

    public static synchronized GCloudVoiceEngine getInstance() {
        if (instance == null) {
            instance = new GCloudVoiceEngine();
        }
        return instance;
    }

    private synchronized void post(Runnable result) {
        results.add(result);
    }

    /**
     * These setup calls ignore every argument and only return 0, whereas the real engine uses them
     * to register the app and pick its server and mode.
     */
    public int init(Context context, Activity activity) { return 0; }
    public int SetAppInfo(String appID, String appKey, String openID) { return 0; }
    public int Init() { return 0; }
    public int SetServerInfo(String url) { return 0; }
    public int SetMode(int mode) { return 0; }
    /**
     * Returns 0 with nothing to stop, since StartRecording has already written the whole file,
     * while the real engine ends live capture here.
     */
    public int StopRecording() { return 0; }

    public int SetNotify(IGCloudVoiceNotify voiceNotify) {
        notify = voiceNotify;
        return 0;
    }

    public int Poll() {
        List<Runnable> ready;
        synchronized (this) {
            if (paused) {
                return 0;
            }
            ready = new ArrayList<Runnable>(results);
            results.clear();
        }
        for (Runnable result : ready) {
            result.run();
        }
        return 0;
    }

    public synchronized int Pause() {
        paused = true;
        return 0;
    }

    public synchronized int Resume() {
        paused = false;
        return 0;
    }

    public int ApplyMessageKey(int msTimeout) {
        post(new Runnable() {
            public void run() { notify.OnApplyMessageKey(7); }
        });
        return 0;
    }

    /** There is no microphone here: a tenth of a second of 8 kHz 16-bit silence is written. */
    public int StartRecording(String filePath) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            out.write(new byte[1600]);
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    public int UploadRecordedFile(final String filePath, int msTimeout) {
        final String fileID = UUID.randomUUID().toString().replace("-", "");
        try {
            byte[] data = Files.readAllBytes(new File(filePath).toPath());
            synchronized (this) {
                uploaded.put(fileID, data);
            }
        } catch (IOException e) {
            post(new Runnable() {
                public void run() { notify.OnUploadFile(12, filePath, ""); }
            });
            return 0;
        }
        post(new Runnable() {
            public void run() { notify.OnUploadFile(11, filePath, fileID); }
        });
        return 0;
    }

    public int DownloadRecordedFile(final String fileID, final String downloadFilePath, int msTimeout) {
        byte[] data;
        synchronized (this) {
            data = uploaded.get(fileID);
        }
        int code = 14;
        if (data != null) {
            try (FileOutputStream out = new FileOutputStream(downloadFilePath)) {
                out.write(data);
                code = 13;
            } catch (IOException e) {
                // The file could not be written: the code stays 14.
            }
        }
        final int result = code;
        post(new Runnable() {
            public void run() { notify.OnDownloadFile(result, downloadFilePath, fileID); }
        });
        return 0;
    }

    /** Playback ends at once, there being no speaker; StopPlayFile takes back its notice. */
    public synchronized int PlayRecordedFile(final String downloadFilePath) {
        if (!new File(downloadFilePath).exists()) {
            return 1;
        }
        playing = new Runnable() {
            public void run() { notify.OnPlayRecordedFile(21, downloadFilePath); }
        };
        results.add(playing);
        return 0;
    }

    public synchronized int StopPlayFile() {
        results.remove(playing);
        return 0;
    }

    /** There is no recogniser here: the answer is always an error with empty text. */
    public int SpeechToText(final String fileID, int msTimeout, int language) {
        post(new Runnable() {
            public void run() { notify.OnSpeechToText(17, fileID, ""); }
        });
        return 0;
    }
}
