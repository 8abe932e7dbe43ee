/*
 * Bridges a Unity game to the UC game SDK. Unity-facing calls (Login, Pay, Logout, Exit,
 * UpdatePlayerInfo, UpdateLevel) become SDK requests, and SDK results come back through the
 * annotated methods of an event receiver, which forward login and logout outcomes to Unity via
 * U3DInterface. onCreate registers the receiver before checkNetwork can start initialisation, so
 * init results are always caught, and onDestroy unregisters it. Initialisation shows a blocking
 * progress dialog that only the init handlers dismiss. UpdatePlayerInfo caches the role and zone
 * fields that UpdateLevel resends, so it must run first.
 */
package com.ralbedex.dpyh.uc.aligames;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.ralbedex.dpyh.CommonActivityWithJPush;
import com.ralbedex.dpyh.MessageType;
import com.ralbedex.dpyh.U3DInterface;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class UCMainActivity extends CommonActivityWithJPush {
    /**
     * Created by ucSdkInit and dismissed by both init handlers; it stays null until initialisation
     * has started.
     */
    private ProgressDialog dialog;
    private String gameName;
    private String channelflag;
    private Handler handler;

    /**
     * Role and zone values cached by UpdatePlayerInfo and reused by UpdateLevel; all are null
     * until UpdatePlayerInfo has run once.
     */
    private Long roleCtime;
    private String roleId;
    private String roleName;
    private String zoneId;
    private String zoneName;

    private String notifyUrl = "http://pay.game.example/api/pay_callback.php?r=ucand";


    SDKEventReceiver receiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        private void onInitSucc() {
            Log.e("UCGameSdk", "初始化成功");
            dialog.dismiss();
        }

        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            Log.e("UCGameSdk", "初始化失败");
            dialog.dismiss();
            // A failed init goes back through checkNetwork, which shows a new progress dialog and
            // initialises again if the network is up, so repeated failures keep retrying.
            checkNetwork();
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {//登入成功
            Log.e("UCGameSdk", "登录成功");
            Print("userInfo:" + sid);
            // The session id is forwarded to Unity unchanged as the login payload.
            U3DInterface.SendMessage(MessageType.ON_LOGIN, sid);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {
            Log.e("UCGameSdk", "登录失败");
            // A failed login reopens the login flow straight away, so login repeats until it
            // succeeds.
            ucSdkLogin();
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            Log.e("UCGameSdk", "登出成功");
            U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Log.e("UCGameSdk", "登出失败");
        }

        @Subscribe(event = 15)
        private void onExit(String desc) {
            // The activity finishes, the home screen is brought forward, and then the whole
            // process is killed, not just this activity.
            UCMainActivity.this.finish();
            //结束整个应用
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String desc) {
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            Log.e("UCGameSdk", "支付成功");
            String orderId = orderInfo.getOrderId();
            float orderAmount = orderInfo.getOrderAmount();
            int payWay = orderInfo.getPayWay();
            String payWayName = orderInfo.getPayWayName();
            // The order details are only printed to standard output; nothing is sent to Unity for
            // this event.
            System.out.print(orderId + "," + orderAmount + "," + payWay + "," + payWayName);
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            Log.e("UCGameSdk", "支付失败");
        }
    };

    JSONObject jsonExData = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameName = "斗破永恒";
        channelflag = "ucand";

        Print("Gameid=" + UCSdkConfig.gameId + "游戏渠道=" + channelflag);
        // Registration must come before checkNetwork, which may start initialisation whose result
        // events this receiver handles.
        UCGameSdk.defaultSdk().registeSDKEventReceiver(receiver);
        checkNetwork();
        handler = new Handler(Looper.getMainLooper());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }
    
    @Override
	public void Login() {		
		super.Login();
		ucSdkLogin();
	}
    
    @Override
	public void Pay(final String payInfo) {
		super.Pay(payInfo);

		// The SDK pay call is posted to the UI thread of Unity's current activity; Exit below does
		// the same.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ucSdkPay(payInfo);
			}
		});
	}
    
    @Override
	public void Logout() {
		super.Logout();
		ucSdkLogout();
	}
    
    @Override
    public void Exit() {
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ucSdkExit();
			}
		});
    }

    public void checkNetwork() {
        // Without a network, the SDK is not initialised here: the positive button opens system
        // settings and the negative one ends the process.
        if (!APNUtil.isNetworkAvailable(this)) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setMessage("网络未连接，请设置网络");
            ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            });
            ab.setNegativeButton("\ufffd?\ufffd\ufffd", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            });
            ab.show();
        } else {
            ucSdkInit();
        }
    }

    private void ucSdkInit() {
        // The dialog can't be cancelled, so the user waits until an init event dismisses it.
        dialog = ProgressDialog.show(this, "", "正在初始...", true);
        dialog.setCancelable(false);
        GameParamInfo gpi = new GameParamInfo();
        gpi.setCpId(UCSdkConfig.cpId);//cp ID
        gpi.setGameId(UCSdkConfig.gameId);//游戏ID
        gpi.setServerId(UCSdkConfig.serverId);
        gpi.setEnablePayHistory(true);
        gpi.setEnableUserChange(false);
        gpi.setOrientation(UCOrientation.LANDSCAPE);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("debugMode", UCSdkConfig.debugMode);
        sdkParams.put("gameParams", gpi);
        try {
            UCGameSdk.defaultSdk().initSdk(this, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    private void ucSdkLogin() {
        try {
            UCGameSdk.defaultSdk().login(this, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    private void ucSdkPay(String payInfo) {
		// payInfo must hold at least five space-separated fields, or indexing throws on the UI
		// thread. For example, "600 u1 r9 s3 tag" gives amount "600", accountId "u1" and
		// callbackInfo "tag". roleId and serverId are read but never sent, and customInfo can't
		// contain spaces because extra tokens are ignored.
		String[] strArray = payInfo.split(" ");
		
		String amount = strArray[0];
        String userId = strArray[1];
        String roleId = strArray[2];
        String serverId = strArray[3];
        String customInfo = strArray[4];
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("sign", "");
        paramMap.put("signType", "MD5");
        paramMap.put("accountId", userId);
        paramMap.put("notifyUrl", notifyUrl);
        paramMap.put("amount", amount);
        paramMap.put("callbackInfo", customInfo);

        SDKParams sdkParams = new SDKParams();
        // The string map is widened to Map<String, Object>, because Java generics don't let a
        // Map<String, String> stand in for one.
        Map<String, Object> map = new HashMap<String, Object>();
        map.putAll(paramMap);
        sdkParams.putAll(map);

        try {
            UCGameSdk.defaultSdk().pay(this, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ucSdkLogout() {
        try {
            UCGameSdk.defaultSdk().logout(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ucSdkExit() {
        try {
            UCGameSdk.defaultSdk().exit(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用戶登陸後
    public void UpdatePlayerInfo(String playerInfo) {
        Print("UpdatePlayerInfo==>" + playerInfo);
		// The input holds roleId, a role name that may contain spaces, then level, creation time,
		// zoneId and zoneName. For example, "r9 Big Hero 12 500 3 east" has 7 tokens, so n=3, the
		// name is "Big Hero", the level is 12, the creation time is 500, zoneId is "3" and
		// zoneName is "east". Fewer than five tokens makes copyOfRange throw, exactly five gives
		// an empty name, and the zone name can't contain spaces.
		String[] strArray = playerInfo.split(" ");
        int n = strArray.length - 4;
		
        SDKParams params = new SDKParams();
        roleId = strArray[0];
        params.put("roleId", roleId); // 角色Id
        roleName = String.join(" ", Arrays.copyOfRange(strArray, 1, n));
        params.put("roleName", roleName);// 角色名称
        // A non-numeric level or creation time throws NumberFormatException here, outside the try
        // below.
        params.put("roleLevel", Long.parseLong(strArray[n]));// 角色等级
        roleCtime = Long.parseLong(strArray[n + 1]);
        params.put("roleCTime", roleCtime);// 角色创建时间
        zoneId = strArray[n + 2];
        params.put("zoneId", zoneId);// 游戏大区ID
        zoneName = strArray[n + 3];
        params.put("zoneName", zoneName);// 游戏大区名称
        try {
            // Only the SDK submission is guarded; an exception is logged through Print and not
            // rethrown.
            UCGameSdk.defaultSdk().submitRoleData(this, params);
        } catch (Exception e) {
            Print("UpdatePlayerInfo.Exception==>" + e.toString());
        }
    }
    
    //用戶升級
    public void UpdateLevel(int level) {
        Print("UpdateLevel==>" + level);
        SDKParams params = new SDKParams();
        // Every field except the level is resent from the cached values, so calling this before
        // UpdatePlayerInfo submits nulls.
        params.put("roleId", roleId); // 角色Id
        params.put("roleName", roleName);// 角色名称
        params.put("roleLevel", (long) level);// 角色等级
        params.put("roleCTime", roleCtime);// 角色创建时间
        params.put("zoneId", zoneId);// 游戏大区ID
        params.put("zoneName", zoneName);// 游戏大区名称
        try {
            UCGameSdk.defaultSdk().submitRoleData(this, params);
        } catch (Exception e) {
            Print("UpdateLevel.Exception==>" + e.toString());
        }
    }

    private String verifyGameUser(String username, String password) {
        String sid = "";
        if (username.equals(password)) {
            sid = "YOUR_TEST_SID";
        }
        return sid;
    }

}
