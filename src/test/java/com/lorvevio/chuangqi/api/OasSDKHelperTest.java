/*
 * Each test sets handler 7 before building AppActivity, so the init in onCreate runs with a
 * handler in place, and then clears received so only the test's own events are compared. OasisSDK
 * keeps what it is given in static fields (loginMessage, extData, payment, userListener), which
 * the tests set or read directly. Events posted through runOnGLThread reach the handler only once
 * the main looper has run.
 */
package com.lorvevio.chuangqi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.oasissdk.common.OasisSDK;
import com.oasissdk.model.LoginMessageinfo;
import com.oasissdk.model.PaymentInfo;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The channel jobs as Lua reaches them: through GameApiHelper to the binding that AppActivity set up. */
@RunWith(RobolectricTestRunner.class)
public class OasSDKHelperTest {
    private static final int LUA = 7;
    private AppActivity activity;

    @Before
    public void setUp() {
        // Static and shared by all tests; null means the SDK's login gives no answer.
        OasisSDK.loginMessage = null;
        GameApiHelper.setSdkCallbackHandler(LUA);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Cocos2dxLuaJavaBridge.received.clear();
    }

    private List<String> lua() {
        // Idling first delivers the events that GameApiHelper posted.
        shadowOf(Looper.getMainLooper()).idle();
        return Cocos2dxLuaJavaBridge.received.get(LUA);
    }

    @Test
    public void initPostsTheStartStepAndSdkLogoutReachesLua() throws Exception {
        final BlockingQueue<String> posts = new ArrayBlockingQueue<String>(1);
        // Port 0 lets the system choose a free port on loopback, and the real port is read back
        // when the property is set.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report/step", exchange -> {
            posts.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("studio.report.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/report/step");
        try {
            OasSDKHelper.getInstance().init(activity);
            String post = posts.poll(10, TimeUnit.SECONDS);
            // The android id may be empty (.*), but the model must be present (.+). The post
            // itself is the failure message.
            assertTrue(post, post.matches("POST step=sdk_init&android_id=.*&model=.+"));
        } finally {
            // Cleared so later posts in other tests use the default address again.
            System.clearProperty("studio.report.url");
            server.stop(0);
        }
        // Calls the listener the binding registered, as the SDK's own sign-out would, and it must
        // turn into a logout event.
        OasisSDK.userListener.onLogout(null);
        // The initCompleted here comes from this explicit init; the one from onCreate was cleared
        // in setUp.
        assertEquals(Arrays.asList("{\"event\":\"initCompleted\"}", "{\"event\":\"logout\"}"), lua());
    }

    @Test
    public void loginFormsReachCheckLogin() {
        // The token is gametoken#sessid#time: "tok", "s1" and "1700" give "tok#s1#1700". 7050 is
        // the channel id the binding reports.
        String checked = "{\"event\":\"checkLogin\",\"channelId\":\"7050\",\"userId\":\"u1\",\"token\":\"tok#s1#1700\"}";
        // With a result other than "success", neither login form produces checkLogin.
        OasisSDK.loginMessage = new LoginMessageinfo("fail", "tok", "1700", "u1", "s1");
        GameApiHelper.login("game");
        GameApiHelper.login();
        assertNull(lua());
        OasisSDK.loginMessage = new LoginMessageinfo("success", "tok", "1700", "u1", "s1");
        GameApiHelper.login("game");
        GameApiHelper.login();
        assertEquals(Arrays.asList(checked, checked), lua());
    }

    @Test
    public void logoutTellsLua() {
        GameApiHelper.logout();
        assertEquals(Arrays.asList("{\"event\":\"logout\"}"), lua());
    }

    @Test
    public void roleReportsCarryTheirTypeAndTimes() {
        GameApiHelper.setCreateRole("r1", "Ann", "s1", "S One", "1600");
        // For a new role the level is "1", VIP and balance are "0", party is empty, and the
        // creation time fills both time slots.
        assertEquals(Arrays.asList("createRole", "r1", "Ann", "1", "s1", "S One", "0", "0", "", "1600", "1600"), OasisSDK.extData);
        long now = System.currentTimeMillis() / 1000;
        GameApiHelper.setLevelUpgrade("r1", "Ann", "9", "s1", "S One", "2", "50", "Guild", "1600");
        assertEquals(Arrays.asList("levelUp", "r1", "Ann", "9", "s1", "S One", "2", "50", "Guild", "1600"), OasisSDK.extData.subList(0, 10));
        // The last field is the current time in seconds, allowing one second of drift.
        assertEquals(now, Long.parseLong(OasisSDK.extData.get(10)), 1);
        GameApiHelper.setEnterServerData("r1", "Ann", "9", "s1", "S One", "2", "50", "Guild", "1600");
        assertEquals(Arrays.asList("enterServer", "r1", "Ann", "9", "s1", "S One", "2", "50", "Guild", "1600"), OasisSDK.extData.subList(0, 10));
        assertEquals(now, Long.parseLong(OasisSDK.extData.get(10)), 1);
    }

    @Test
    public void payUsesTheOrderAndTheLastRole() {
        OasisSDK.extData = null;
        GameApiHelper.setRoleData("r9", "Bob", "12", "s3", "Guild");
        // setRoleData does not report anything; it only keeps the role for the next payment.
        assertNull(OasisSDK.extData);
        GameApiHelper.pay(600, "Gems", 1, 1, "A,B,C", 1);
        PaymentInfo order = OasisSDK.payment;
        // 600 becomes "6" (divided by 100). The billno "B" is the second comma field of the fifth
        // argument, "A,B,C", and extrainfo is that argument followed by ",7050". The role fields
        // come from the last setRoleData call.
        assertEquals(Arrays.asList("6", "B", "A,B,C,7050", "Gems", "r9", "Bob", "12", "s3"),
                Arrays.asList(order.amount, order.billno, order.extrainfo, order.subject, order.roleid, order.rolename, order.rolelevel, order.serverid));
    }

    @Test
    public void cancelledExitKeepsTheGameRunning() {
        GameApiHelper.exit(1);
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancel takes the SDK's fail path, which must leave the activity running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
    }
}
