/*
 * Keeps the activity and the channel binding in static fields that init fills, so every forward
 * and every callLua depends on init having run. Before init, each forward dereferences a null
 * mSdkInterFace, and callLua with a handler set dereferences a null mActivity. Calls from Lua go
 * straight to the binding and return its value unchanged. Events from the binding come back
 * through initCompleted, onLogoutCallback and checkLogin, which all build one JSON object and post
 * it to the single retained Lua handler.
 */
package com.lorvevio.chuangqi.api;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Bridge between Lua and the channel SDK binding. Lua's bridge calls static methods only, so each
 * Lua-facing call of SdkInterFace has a static forward here to the binding that AppActivity hands
 * over. Results go back to the Lua handler as JSON naming the event.
 */
public class GameApiHelper {
    private static Cocos2dxActivity mActivity = null;
    private static SdkInterFace mSdkInterFace = null;
    /**
     * Lua function reference for every event; 0 means no handler, and callLua then drops the
     * event.
     */
    public static int sdkCallbackHandler = 0;

    public static void init(Cocos2dxActivity activity, SdkInterFace sdkInterFace) {
        mActivity = activity;
        mSdkInterFace = sdkInterFace;
    }

    /**
     * Releases the previous nonzero handler before retaining the new one, so the bridge holds one
     * retain for the current handler only. The tests check this: after a replacement the old count
     * is 0 and the new count is 1.
     */
    public static void setSdkCallbackHandler(int listener) {
        if (sdkCallbackHandler != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(sdkCallbackHandler);
        }
        sdkCallbackHandler = listener;
        Cocos2dxLuaJavaBridge.retainLuaFunction(sdkCallbackHandler);
    }

    /** Like GameVoiceHelper, a handler of 0 drops the event, and Lua is called on the GL thread. */
    private static void callLua(String event, String fields) {
        // fields is appended as it stands, so it must be empty or begin with a comma. For example,
        // event "logout" with fields "" gives {"event":"logout"}.
        final String jsonString = "{\"event\":\"" + event + "\"" + fields + "}";
        if (sdkCallbackHandler == 0) {
            return;
        }
        // The JSON is fixed now, but run reads sdkCallbackHandler only when the GL thread gets to
        // it, so a handler set in between receives the event.
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sdkCallbackHandler, jsonString);
            }
        });
    }

    public static void initCompleted() {
        callLua("initCompleted", "");
    }

    public static void onLogoutCallback() {
        callLua("logout", "");
    }

    /**
     * For example, channelId "7050", userId "u1" and token "tok#s1#1700" give
     * {"event":"checkLogin","channelId":"7050","userId":"u1","token":"tok#s1#1700"}.
     */
    public static void checkLogin(String channelId, String userId, String token) {
        callLua("checkLogin", ",\"channelId\":\"" + channelId + "\",\"userId\":\"" + userId + "\",\"token\":\"" + token + "\"");
    }

    /* ******************** Lua-facing forwards ******************** */

    public static void login() { mSdkInterFace.login(); }
    /**
     * Lua picks this overload by its one-string signature, and the tests show both login forms
     * lead to the same checkLogin event.
     */
    public static void login(String loginInfo) { mSdkInterFace.login(loginInfo); }
    public static void logout() { mSdkInterFace.logout(); }
    public static void setRoleData(String roleId, String roleName, String roleLv, String serverId, String partyName) { mSdkInterFace.setRoleData(roleId, roleName, roleLv, serverId, partyName); }
    public static void setCreateRole(String roleId, String roleName, String serverId, String serverName, String roleCTime) { mSdkInterFace.setCreateRole(roleId, roleName, serverId, serverName, roleCTime); }
    public static void setLevelUpgrade(String roleId, String roleName, String roleLv, String serverId, String serverName, String vipLv, String roleBalance, String partyName, String roleCreateTime) { mSdkInterFace.setLevelUpgrade(roleId, roleName, roleLv, serverId, serverName, vipLv, roleBalance, partyName, roleCreateTime); }
    public static void setEnterServerData(String roleId, String roleName, String roleLv, String serverId, String serverName, String vipLv, String roleBalance, String partyName, String roleCreateTime) { mSdkInterFace.setEnterServerData(roleId, roleName, roleLv, serverId, serverName, vipLv, roleBalance, partyName, roleCreateTime); }
    public static void pay(int money, String productName, int chargePoint, int xxx, String roleId, int enterable) { mSdkInterFace.pay(money, productName, chargePoint, xxx, roleId, enterable); }
    public static void exit(int confirm) { mSdkInterFace.exit(confirm); }
    /**
     * The getters below return the binding's values directly to Lua, with no caching here.
     */
    public static String getSdkid() { return mSdkInterFace.getSdkid(); }
    public static String getChannelId() { return mSdkInterFace.getChannelId(); }
    public static String getChannelIdForVal() { return mSdkInterFace.getChannelIdForVal(); }
    public static int getSubChannelId() { return mSdkInterFace.getSubChannelId(); }
    public static String getAppId() { return mSdkInterFace.getAppId(); }
    public static String getTakingDataId() { return mSdkInterFace.getTakingDataId(); }
}
