/*
 * Runs UCMainActivity under Robolectric against the SDK stub and checks what it logs, which
 * dialogs it shows and what reaches Unity. Results are read back from ShadowLog by tag: dpyh for
 * the activity, SDK for every stub call and event, UCGameSdk for result texts, and Unity for what
 * the UnityPlayer stub received. Because the stub is a static singleton, each test first swaps in
 * a new instance by reflection.
 */
package com.ralbedex.dpyh.uc.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UCMainActivityTest {
    /**
     * Must equal the tag hard-coded in the stub's call and send, or every logs(SDK) lookup comes
     * back empty.
     */
    private static final String SDK = "UCGameSdk-standin";
    private UCMainActivity game;

    @Before
    public void freshSdk() throws Exception {
        sdkField("SDK").set(null, new UCGameSdk());
    }

    /**
     * Opens a private UCGameSdk field for reflective get and set; a name the class lacks throws
     * NoSuchFieldException.
     */
    private static Field sdkField(String name) throws Exception {
        Field field = UCGameSdk.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private void start() {
        // setup drives the activity through create, start, post-create, resume and visible, so all
        // of its startup work has run before get returns it.
        game = Robolectric.buildActivity(UCMainActivity.class).setup().get();
    }

    private static List<String> logs(String tag) {
        // Keeps only message texts in logging order; a tag nothing logged under gives an empty
        // list, as the isEmpty checks rely on.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static String last(String tag) {
        List<String> messages = logs(tag);
        // With no logs under the tag, get(-1) throws and fails the test instead of returning null.
        return messages.get(messages.size() - 1);
    }

    private static void networkDown() {
        // A null active network makes getActiveNetworkInfo return null, so APNUtil reports no
        // network; call it before start to affect the startup check.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void startInitsSdkBehindProgressDialog() {
        start();
        assertTrue(logs("dpyh").contains("Gameid=764108游戏渠道=ucand"));
        // The first SDK log is the initSdk call, where GameParamInfo prints as cpId 72077, gameId
        // 764108, serverId 0, pay history on, user change off, landscape, beside debugMode=false.
        assertTrue(logs(SDK).get(0).contains("72077 764108 0 true false LANDSCAPE, debugMode=false"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("正在初始...", shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void initFailureChecksNetworkAgain() throws Exception {
        start();
        networkDown();
        UCGameSdk.defaultSdk().initSdk(game, new SDKParams());
        assertEquals("网络未连接，请设置网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void noNetworkOffersSettingsAndLoginIsRefused() {
        networkDown();
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络未连接，请设置网络", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers the button click through a handler, so the main looper must be idled
        // before the settings activity is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivityForResult().intent.getAction());
        game.Login();
        assertTrue(logs("Unity").isEmpty());
    }

    @Test
    public void loginSendsSessionToUnity() {
        start();
        game.Login();
        // The last SDK log reads "event 4 " then the session id; substring(8) drops those 8
        // characters, so Unity must receive exactly the id the stub made.
        assertEquals("SDKManager.ON_LOGIN(" + last(SDK).substring(8) + ")", last("Unity"));
    }

    @Test
    public void logoutTellsUnityOnlyWhenLoggedIn() {
        start();
        // Before any login the stub's sid is null, so it sends event 14 and the failure text is
        // expected; after Login it sends 13 and Unity gets ON_LOGOUT.
        game.Logout();
        assertEquals("登出失败", last("UCGameSdk"));
        game.Login();
        game.Logout();
        assertEquals("SDKManager.ON_LOGOUT()", last("Unity"));
    }

    @Test
    public void payIsUnpaidUnlessBillingPays() throws Exception {
        start();
        game.Pay("6 u1 r1 s1 order-7");
        // Index 2 follows the initSdk call and its event log; the argument maps its first token to
        // amount, the second to accountId and the last to callbackInfo.
        assertTrue(logs(SDK).get(2).contains("accountId=u1, amount=6, sign=, callbackInfo=order-7, signType=MD5"));
        assertEquals("支付失败", last("UCGameSdk"));
        // Setting the stub's private paid flag turns its answer from event 8 into event 7, so the
        // same order must now log success.
        sdkField("paid").set(UCGameSdk.defaultSdk(), true);
        game.Pay("6 u1 r1 s1 order-7");
        assertEquals("支付成功", last("UCGameSdk"));
    }

    @Test
    public void levelUpResubmitsKeptRole() {
        start();
        game.UpdateLevel(2);
        // No role has been kept yet, so the stub's submitRoleData throws for roleId and the
        // activity logs the exception under dpyh.
        assertEquals("UpdateLevel.Exception==>java.lang.IllegalArgumentException: roleId is missing", last("dpyh"));
        // The role name Dark Hero keeps its inner space while the other five fields still parse,
        // and UpdateLevel(4) must resubmit them all with only roleLevel changed.
        game.UpdatePlayerInfo("r1 Dark Hero 3 1700000000 z1 Zone1");
        assertTrue(last(SDK).contains("roleLevel=3"));
        game.UpdateLevel(4);
        assertEquals("submitRoleData {roleCTime=1700000000, roleId=r1, roleName=Dark Hero, zoneId=z1, roleLevel=4,"
                + " zoneName=Zone1}", last(SDK));
    }

    @Test
    public void exitFinishesGoesHomeAndKillsProcess() {
        start();
        game.Exit();
        assertTrue(game.isFinishing());
        assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void destroyedActivityGetsNoEvents() {
        // The activity is destroyed before Login, and nothing may reach Unity afterwards.
        game = Robolectric.buildActivity(UCMainActivity.class).setup().destroy().get();
        game.Login();
        assertTrue(logs("Unity").isEmpty());
    }
}
