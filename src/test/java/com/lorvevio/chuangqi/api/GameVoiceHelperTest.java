/*
 * Before each test, the helper's static state and the Lua bridge's record are reset, then
 * AppActivity is built, whose onCreate starts the voice API. The tests then call GameVoiceHelper's
 * static methods as Lua would and compare the JSON each handler received. Results come
 * asynchronously from a poll timer whose work lands on the main looper, so waitFor idles that
 * looper repeatedly. isApplyKey turning true marks that the engine's key request has finished, and
 * plays before that are dropped.
 */
package com.lorvevio.chuangqi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.gcloud.voice.GCloudVoiceEngine;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/** The voice jobs as Lua calls them, with the poll timer delivering the engine's results. */
@RunWith(RobolectricTestRunner.class)
public class GameVoiceHelperTest {
    /**
     * Arbitrary nonzero handler ids, kept apart so each handler's events can be checked
     * separately.
     */
    private static final int RECORD = 21;
    private static final int PLAY = 22;
    private ActivityController<AppActivity> controller;

    @Before
    public void setUp() {
        // received is static and keyed by handler, so events from earlier tests would otherwise
        // remain.
        Cocos2dxLuaJavaBridge.received.clear();
        // The helper's fields are static and outlive each test, so the key flag and open id are
        // put back to their starting values.
        GameVoiceHelper.open_id = "";
        GameVoiceHelper.isApplyKey = false;
        GameVoiceHelper.setRecordCompleteHandler(RECORD);
        GameVoiceHelper.setPlayVoiceCompleteHandler(PLAY);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // The voice API is initialised again with "p1" after onCreate, to set the open id the
        // tests use.
        GameVoiceHelper.initGameVoice("p1");
    }

    @After
    public void tearDown() {
        // Stops the poll timer, so it cannot deliver results into the next test.
        GameVoiceHelper.getInstance().onDestroy();
    }

    /** Runs the main looper, where the poll timer's work lands, until the condition holds. */
    private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    private static List<String> lua(int handler) {
        return Cocos2dxLuaJavaBridge.received.get(handler);
    }

    private static String recorded(String fileID, String content) {
        // voice_time is the gap in whole seconds; for example, start 1000 and end 1003 give "3".
        long seconds = GameVoiceHelper.endRecordTime - GameVoiceHelper.startRecordTime;
        return "{\"fileID\":\"" + fileID + "\",\"voice_time\":\"" + seconds + "\",\"content\":\"" + content + "\",\"type\":\"1\"}";
    }

    private static String played(String fileID) {
        return "{\"fileID\":\"" + fileID + "\",\"type\":\"1\"}";
    }

    @Test
    public void initSetsUpThePlayerOnce() throws Exception {
        assertTrue(new File(GameVoiceHelper.basePath).isDirectory());
        assertEquals(GameVoiceHelper.basePath + "/record_voice.bat", GameVoiceHelper.recordVoicePath);
        assertFalse(GameVoiceHelper.isApplyKey);
        // The key is applied asynchronously: it is still false right after init and becomes true
        // only after the timer delivers it.
        assertTrue(waitFor(() -> GameVoiceHelper.isApplyKey, 5000));
        Timer timer = GameVoiceHelper.pollTimer;
        GameVoiceHelper.initGameVoice("p1");
        // A second init keeps the same timer rather than starting another one.
        assertSame(timer, GameVoiceHelper.pollTimer);
    }

    @Test
    public void initTrimsTheCacheToTheNewest100() throws Exception {
        File dir = new File(GameVoiceHelper.basePath);
        // Modification times rise one second per file, so voice_0 is the oldest and voice_104 the
        // newest. Trimming to 100 must remove voice_0 to voice_4.
        for (int i = 0; i < 105; i++) {
            File voice = new File(dir, "voice_" + i + ".bat");
            assertTrue(voice.createNewFile());
            voice.setLastModified(1600000000000L + i * 1000L);
        }
        GameVoiceHelper.initGameVoice("p2");
        assertEquals(100, dir.list().length);
        assertFalse(new File(dir, "voice_4.bat").exists());
        assertTrue(new File(dir, "voice_104.bat").exists());
    }

    @Test
    public void recordAndSendTellsLuaTheUploadedVoice() throws Exception {
        GameVoiceHelper.startRecordVoice();
        // Start time is held in seconds; the tolerance of 1 covers a second boundary passing
        // between the two reads.
        assertEquals(System.currentTimeMillis() / 1000, GameVoiceHelper.startRecordTime, 1);
        // "1" asks to send the recording; the test expects one event whose fileID is the uploaded
        // id and whose content is empty.
        GameVoiceHelper.stopRecordVoice("1");
        assertTrue(waitFor(() -> lua(RECORD) != null, 5000));
        assertFalse(GameVoiceHelper.upVoiceID.isEmpty());
        assertEquals(Arrays.asList(recorded(GameVoiceHelper.upVoiceID, "")), lua(RECORD));
    }

    @Test
    public void unsentOrRepeatedStopTellsLuaNothing() throws Exception {
        GameVoiceHelper.startRecordVoice();
        // "0" stops without sending, and the following stop with "1" has no recording to send, so
        // neither gives a record event.
        GameVoiceHelper.stopRecordVoice("0");
        GameVoiceHelper.stopRecordVoice("1");
        assertFalse(waitFor(() -> lua(RECORD) != null, 1500));
    }

    @Test
    public void recognisedTextIsPassedOn() {
        // Calls the engine's speech-to-text callback directly, as the engine would; the text goes
        // out with type 1 using the current record times.
        GCloudVoiceEngine.getInstance().notify.OnSpeechToText(18, "f9", "hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(recorded("f9", "hello")), lua(RECORD));
    }

    @Test
    public void playWaitsForTheKeyThenPlaysTheCachedVoice() throws Exception {
        assertTrue(new File(GameVoiceHelper.getVoicePathByID("v1")).createNewFile());
        GameVoiceHelper.playVoiceById("v1");
        // A play request before the key is applied is dropped, not queued, so the file must be
        // played again once the key is ready.
        assertFalse(GameVoiceHelper.isPlayingVoice);
        assertTrue(waitFor(() -> GameVoiceHelper.isApplyKey, 5000));
        assertNull(lua(PLAY));
        // v1 is not on the voice server, so only the cached file can play.
        GameVoiceHelper.playVoiceById("v1");
        assertTrue(waitFor(() -> lua(PLAY) != null, 5000));
        assertEquals(Arrays.asList(played("v1")), lua(PLAY));
    }

    @Test
    public void uploadedVoiceIsDownloadedAndPlayed() throws Exception {
        GameVoiceHelper.startRecordVoice();
        GameVoiceHelper.stopRecordVoice("1");
        assertTrue(waitFor(() -> lua(RECORD) != null && GameVoiceHelper.isApplyKey, 5000));
        String id = GameVoiceHelper.upVoiceID;
        GameVoiceHelper.playVoiceById(id);
        assertTrue(waitFor(() -> lua(PLAY) != null, 5000));
        // The downloaded voice is cached as voice_<id>.bat under basePath before it plays.
        assertTrue(new File(GameVoiceHelper.basePath + "/voice_" + id + ".bat").exists());
        assertEquals(Arrays.asList(played(id)), lua(PLAY));
    }

    @Test
    public void stoppingPlaybackTellsLua() throws Exception {
        assertTrue(waitFor(() -> GameVoiceHelper.isApplyKey, 5000));
        assertTrue(new File(GameVoiceHelper.getVoicePathByID("v2")).createNewFile());
        GameVoiceHelper.playVoiceById("v2");
        // Both stopPlayVoice and startRecordVoice end playback, and each reports one played event,
        // so two identical events are expected.
        GameVoiceHelper.stopPlayVoice();
        GameVoiceHelper.playVoiceById("v2");
        GameVoiceHelper.startRecordVoice();
        assertFalse(GameVoiceHelper.isPlayingVoice);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(played("v2"), played("v2")), lua(PLAY));
    }

    @Test
    public void newHandlersReleaseTheOld() {
        GameVoiceHelper.setRecordCompleteHandler(31);
        GameVoiceHelper.setPlayVoiceCompleteHandler(32);
        // The handlers set in setUp drop to a count of 0, and the new ones hold exactly 1.
        assertEquals(Arrays.asList(0, 0, 1, 1), Arrays.asList(Cocos2dxLuaJavaBridge.retainCounts.get(RECORD),
                Cocos2dxLuaJavaBridge.retainCounts.get(PLAY), Cocos2dxLuaJavaBridge.retainCounts.get(31), Cocos2dxLuaJavaBridge.retainCounts.get(32)));
    }

    @Test
    public void pauseHoldsResultsUntilResume() throws Exception {
        controller.pause();
        // While paused, the key result is held for the full 1.5 s, and it arrives only after
        // resume.
        assertFalse(waitFor(() -> GameVoiceHelper.isApplyKey, 1500));
        controller.resume();
        assertTrue(waitFor(() -> GameVoiceHelper.isApplyKey, 5000));
    }

    @Test
    public void destroyStopsThePollTimer() throws Exception {
        controller.pause().stop().destroy();
        // After destroy, even an explicit Resume delivers nothing, because the timer is gone.
        GameVoiceHelper.getInstance().Resume();
        assertFalse(waitFor(() -> GameVoiceHelper.isApplyKey, 1500));
    }
}
