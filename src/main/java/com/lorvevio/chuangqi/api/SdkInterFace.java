/*
 * Declares the channel SDK contract that OasSDKHelper implements. It covers initialization with a
 * Cocos2dxActivity, login and logout, role event reporting, payment and exit. It also forwards
 * activity lifecycle events and returns fixed channel identifiers.
 */
package com.lorvevio.chuangqi.api;

import android.content.Intent;
import android.content.res.Configuration;

import org.cocos2dx.lib.Cocos2dxActivity;

public interface SdkInterFace {

	public void init(Cocos2dxActivity activity);
    public String getSdkid();
	public void login();
	public void login(String loginInfo);
	public void logout();
	public void setRoleData(String roleId,String roleName,String roleLv,String serverId,String partyName);
	public void setCreateRole(String roleId,String roleName,String serverId,String  serverName,String roleCTime);
	public void setLevelUpgrade(String roleId,String roleName,String roleLv,String serverId,String serverName,String vipLv,String roleBalance,String partyName,String roleCreateTime);
	public void setEnterServerData(String roleId,String roleName,String roleLv,String serverId,String serverName,String vipLv,String roleBalance,String partyName,String roleCreateTime);
	/**
	 * In OasSDKHelper, roleId carries a comma-joined "orderID,productId,roleId" string.
	 */
	public void pay (int money,String productName,int chargePoint,int xxx,String roleId ,int enterable);
	public void exit(int confirm);
    /**
     * Lifecycle hooks mirror the activity callbacks of the same names.
     */
    public void onStart();
	public void onRestart();
	public void onStop();
    public void onDestroy();
	public void onPause();
	public void onResume();
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void onConfigurationChanged(Configuration newConfig);
	public void onNewIntent(Intent newIntent);
	/**
	 * OasSDKHelper sends this id with login checks and payment extra info.
	 */
	public String getChannelId();
	public String getChannelIdForVal();
	public int getSubChannelId();
	public String getAppId();
    public String getTakingDataId();

}
