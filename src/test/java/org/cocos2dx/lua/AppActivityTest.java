/*
 * Checks with Robolectric that AppActivity's onCreate starts the channel binding, shows the
 * privacy dialog and reports initCompleted to Lua. Another test checks that each lifecycle
 * callback reaches OasisSDK once, in the order Android delivers them. setUp clears the shared
 * static lifecycle record and received map, which other test classes also fill.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorvevio.chuangqi.api.GameApiHelper;
import com.oasissdk.common.OasisSDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Before
    public void setUp() {
        OasisSDK.lifecycle.clear();
        Cocos2dxLuaJavaBridge.received.clear();
    }

    @Test
    public void startInitsTheChannelAndShowsThePrivacyDialog() {
        // The handler is set before the activity exists, so the initCompleted raised inside
        // onCreate has somewhere to go.
        GameApiHelper.setSdkCallbackHandler(41);
        Robolectric.buildActivity(AppActivity.class).setup();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("onCreate", OasisSDK.lifecycle.get(0));
        // The event was posted rather than delivered directly, so the main looper must run before
        // received holds it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("{\"event\":\"initCompleted\"}"), Cocos2dxLuaJavaBridge.received.get(41));
    }

    @Test
    public void lifecycleReachesTheSdkInOrder() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        Intent request = new Intent("pick");
        controller.get().startActivityForResult(request, 3);
        // Delivers the result to onActivityResult as if the started activity had returned.
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
        controller.newIntent(new Intent("again"));
        // restart calls onRestart followed by onStart, which is why onStart appears twice in the
        // expected order.
        controller.pause().stop().restart().destroy();

        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onActivityResult", "onNewIntent",
                "onPause", "onStop", "onRestart", "onStart", "onDestroy"), OasisSDK.lifecycle);
    }
}
