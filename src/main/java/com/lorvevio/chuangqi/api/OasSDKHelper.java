/*
 * Implements SdkInterFace on top of OasisSDK. init registers init and logout listeners, and login
 * passes the SDK token to GameApiHelper.checkLogin. Role events update cached role fields and
 * forward extended data, and pay builds a PaymentInfo from those cached fields. The activity and
 * singleton are static but the role fields belong to the instance, so role data must reach the
 * same getInstance object before pay. Lifecycle methods forward the stored activity to the
 * matching OasisSDK calls.
 */
package com.lorvevio.chuangqi.api;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.oasissdk.common.ApiListenerInfo;
import com.oasissdk.common.ExitListener;
import com.oasissdk.common.InitListener;
import com.oasissdk.common.OasisSDK;
import com.oasissdk.common.UserApiListenerInfo;
import com.oasissdk.model.LoginMessageinfo;
import com.oasissdk.model.PaymentInfo;
import com.lorvevio.chuangqi.utils.DeviceUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class OasSDKHelper implements SdkInterFace{
    private static final String TAG = "SDKHelper";
    private static Cocos2dxActivity mActivity = null;
    private static OasSDKHelper mOasSDKHelper= null;
    /**
     * Returned as is by getSdkid.
     */
    public static String sdkId     = "";
    public static String YSDKID    = "YOUR_YSDK_ID";
    private final  int    APPID     = 0;
    private final String  APPKEY   = "YOUR_OASIS_APP_KEY";
    /**
     * Filled by setRoleData, setCreateRole, setLevelUpgrade and setEnterServerData, and read only
     * by pay.
     */
    private String    G_roleId = "";
    private String  G_roleName = "";
    private String  G_roleLv = "";
    private String  G_roleServerid = "";
    public OasSDKHelper(){
    }
    /**
     * Lazily creates the single shared instance.
     */
    public static OasSDKHelper getInstance() {
        if (mOasSDKHelper == null) {
            mOasSDKHelper = new OasSDKHelper();
        }
        return mOasSDKHelper;
    }

   @Override
   public void init(Cocos2dxActivity activity) {
       // Stored before any SDK call; every later method reads this static field.
       mActivity = activity;
       OasisSDK.onCreate(mActivity);
       // On success the game start step is posted and GameApiHelper learns init is done; failure
       // is only logged.
       OasisSDK.initInterface(mActivity, APPID, APPKEY, new InitListener() {

            @Override
            public void fail(String msg) {
                Log.e(TAG, " init fail ");
            }

            @Override
            public void Success(String msg) {
                Log.e(TAG, " init Success ");
                DeviceUtils.postGameStartStep();
                GameApiHelper.initCompleted();

            }
        });

        // A logout raised by the SDK reaches GameApiHelper the same way as logout().
        OasisSDK.setUserListener(new UserApiListenerInfo(){
            @Override
            public void onLogout(Object userinfo) {
                super.onLogout(userinfo);
                GameApiHelper.onLogoutCallback();
            }
        });
    }

    @Override
    public void login() {
        // Login is checked only when the result is "success". The token passed on is
        // "gametoken#sessID#loginTime".
        OasisSDK.login(mActivity,APPID,APPKEY, new ApiListenerInfo(){
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                LoginMessageinfo logininfomessage = (LoginMessageinfo) obj;
                // A null or non-success result makes no checkLogin call.
                if (logininfomessage != null && "success".equals(logininfomessage.getResult())) {
                    String gametoken = logininfomessage.getGametoken();
                    String loginTime = logininfomessage.getTime();
                    String userID = logininfomessage.getUid();// users  id
                    String sessID = logininfomessage.getSessid(); // session id
                    Log.e(TAG, " login Success ");
                    // E.g. token t1, session s2 and time 99 give "t1#s2#99", checked under channel
                    // "7050".
                    GameApiHelper.checkLogin(getChannelId(),userID, gametoken + "#" + sessID + "#" + loginTime);
                }
            }
        });
    }
    @Override
    public void login(String game_id) {
        // Same login flow as login(), except obj is checked for null before the cast.
        OasisSDK.login(mActivity,APPID,APPKEY, new ApiListenerInfo(){
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                if (obj !=null) {
                    LoginMessageinfo logininfomessage = (LoginMessageinfo) obj;
                    String result = logininfomessage.getResult();
                    if ("success".equals(result)){
                        String gametoken = logininfomessage.getGametoken();
                        String loginTime = logininfomessage.getTime();
                        String userID = logininfomessage.getUid();// users  id
                        String sessID = logininfomessage.getSessid(); // session id
                        Log.e(TAG, " login Success ");
                        GameApiHelper.checkLogin(getChannelId(),userID, gametoken + "#" + sessID + "#" + loginTime);
                    }

                }
            }
        });
    }
/**
 * Lua调用登出
 */
    @Override
    public void logout(){
        // No SDK call is made; only GameApiHelper is told.
        Log.e(TAG, " logout logout ");
        GameApiHelper.onLogoutCallback();
    }

    @Override
    public String getSdkid(){
        return sdkId;
    };

    @Override
    public void setRoleData(String roleId,String roleName,String roleLv,String serverId,String partyName){
        // Only caches the values; nothing is sent to the SDK.
        G_roleId       = roleId;
        G_roleName     = roleName;
        G_roleServerid =  serverId;
        G_roleLv       = roleLv;
    }

    @Override
    public void setCreateRole(String roleId,String roleName,String serverId,String  serverName,String roleCTime){
        // Level is fixed at "1", VIP and balance at "0", party empty, and roleCTime serves as both
        // create and level-up time.
        G_roleId = roleId;
        G_roleName = roleName;
        G_roleServerid = serverId;
        G_roleLv = "1";
        String vipLv = "0";
        String roleBalance  = "0";
        String partyName = "";
        String roleCreateTime =roleCTime;
        String roleupLevelTime = roleCTime;
        OasisSDK.setExtData(mActivity,"createRole", roleId, roleName, "1", serverId ,  serverName , vipLv , roleBalance,  partyName , roleCreateTime , roleupLevelTime);
    }

    @Override
    public void setLevelUpgrade(String roleId,String roleName,String roleLv,String serverId, String serverName , String vipLv , String roleBalance,  String partyName , String roleCreateTime){
        // The level-up time sent is the current time in whole seconds as a string.
        G_roleId = roleId;
        G_roleName = roleName;
        G_roleServerid = serverId;
        G_roleLv = roleLv;
        String roleupLevelTime = System.currentTimeMillis()/1000 +"";
        OasisSDK.setExtData(mActivity,"levelUp", roleId, roleName, roleLv, serverId ,  serverName , vipLv , roleBalance,  partyName , roleCreateTime , roleupLevelTime);
    }

    @Override
    public void setEnterServerData(String roleId,String roleName,String roleLv,String serverId, String serverName , String vipLv , String roleBalance,  String partyName , String roleCreateTime){
        // Same data as a level-up, but tagged enterServer.
        G_roleId = roleId;
        G_roleName = roleName;
        G_roleServerid = serverId;
        G_roleLv = roleLv;
        String roleupLevelTime = System.currentTimeMillis()/1000 +"";
        OasisSDK.setExtData(mActivity,"enterServer", roleId, roleName, roleLv, serverId ,  serverName , vipLv , roleBalance,  partyName , roleCreateTime , roleupLevelTime);
    }

    @Override
    public void pay (int money,String productName,int chargePoint,int Amount1,String roleId ,int enterable){
        // The roleId argument carries "orderID,productId,roleId"; fewer than three comma parts
        // throws ArrayIndexOutOfBoundsException. E.g. "o1,p2,r3" gives extraInfo "o1,p2,r3,7050".
        String[] arrProdId = roleId.split(",");
        Log.e("Chuanqi pay:", roleId+","+getChannelId());
        String orderID      = arrProdId[0];
        String productId    = arrProdId[1];
        roleId              = arrProdId[2];
        String extraInfo   = orderID+","+productId+","+roleId +","+ getChannelId();
        PaymentInfo paymentinfo= new PaymentInfo();
        paymentinfo.setAppid(APPID);
        paymentinfo.setAppKey(APPKEY);
        paymentinfo.setAgent("支付");
        // Integer division by 100, e.g. money 1999 becomes "19".
        paymentinfo.setAmount(money/100+"");
        paymentinfo.setBillno(productId);
        paymentinfo.setExtrainfo(extraInfo);
        paymentinfo.setSubject(productName);
        paymentinfo.setIstest("1");
        // Role fields come from the cache, not from the roleId parsed above.
        paymentinfo.setRoleid(G_roleId);
        paymentinfo.setRolename(G_roleName);
        paymentinfo.setRolelevel(G_roleLv);
        paymentinfo.setServerid(G_roleServerid);
        paymentinfo.setUid("");
        // The listener overrides only onSuccess, which just calls the base method.
        OasisSDK.payment(mActivity, paymentinfo, new ApiListenerInfo(){
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
            }
        });

    }

@Override
public void exit(int confirm) {
    // The SDK exit flow is started on the UI thread.
    mActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            OasisSDK.exit(mActivity, new ExitListener() {

                @Override
                public void fail(String msg) {
                    Log.e(TAG, "==============>>>> fail ");
                }
                @Override
                public void ExitSuccess(String msg) {
                    Log.e(TAG, "==============>>>> ExitSuccess ");
                    // On ExitSuccess the activity finishes and the process exits with status 0;
                    // fail only logs.
                    if (mActivity != null) {
                        mActivity.finish();
                        System.exit(0);
                    }
                }
            });
        }
    });
}
/*   ******************************        生命周期     *****************************       */

@Override
public void onStart(){

        // Each lifecycle hook passes the stored activity, which is null until init runs.
        OasisSDK.onStart(mActivity);
}
@Override
public void onRestart(){
        OasisSDK.onRestart(mActivity);
}
@Override
public void onStop(){
        OasisSDK.onStop(mActivity);
}
@Override
public void onDestroy() {
        OasisSDK.onDestroy(mActivity);
}
@Override
public void onPause() {
        OasisSDK.onPause(mActivity);
}
@Override
public void onResume() {
        OasisSDK.onResume(mActivity);
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data){

        OasisSDK.onActivityResult(mActivity, requestCode, resultCode, data);
}

/**
 * Does nothing; configuration changes are not forwarded.
 */
@Override
public void onConfigurationChanged(Configuration newConfig) {

}

@Override
public void onNewIntent(Intent newIntent) {
        OasisSDK.onNewIntent(newIntent);
}

/**
 * Empty, and not declared in SdkInterFace.
 */
public void doGetTokenAndSsoid() {}

    @Override
    public String getChannelId() {
        // Fixed channel id, sent with login checks and appended to the payment extraInfo.
        return "7050";
    }

@Override
public String getAppId() {
        return "lvzhou";
}

@Override
public String getChannelIdForVal() {
        return "";   // 普通包 没有
        }

@Override
public int getSubChannelId() {
        // Fixed sub-channel value.
        return 0;
        }

@Override
public String getTakingDataId() {
        // Fixed id string returned for the data-analytics setup.
        return "YOUR_TALKINGDATA_APP_ID";
        }
}
