// Stand-in for the UC game SDK, a sign-in and billing service: each call answers with its event to the
// registered receivers. Its billing answers unpaid.
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * This login sets a random UUID as the session id at once and shows nothing, unlike the real SDK,
 * whose login opens its sign-in page and gets the id from that sign-in.
 */
public class UCGameSdk {
    private static UCGameSdk SDK = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private boolean paid, inited;
    private String sid;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registeSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        call("initSdk", activity, params);
        inited = params.get("gameParams") instanceof GameParamInfo;
        send(inited ? 1 : 2, inited ? null : "no gameParams");
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        call("login", activity, params);
        if (!inited) {
            throw new AliNotInitException();
        }
        sid = UUID.randomUUID().toString();
        send(4, sid);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException {
        call("logout", activity, params);
        boolean loggedIn = sid != null;
        sid = null;
        send(loggedIn ? 13 : 14, null);
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException {
        call("pay", activity, params);
        send(paid ? 7 : 8, new OrderInfo(UUID.randomUUID().toString(), Float.parseFloat("" + params.get("amount"))));
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException {
        call("exit", activity, params);
        send(15, "exit");
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException {
        call("submitRoleData", activity, params);
        for (String key : new String[] {"roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName"}) {
            if (params.get(key) == null) {
                throw new IllegalArgumentException(key + " is missing");
            }
        }
    }

    private static void call(String name, Activity activity, SDKParams params) throws AliLackActivityException {
        Log.i("UCGameSdk-standin", name + " " + params);
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    private void send(int event, Object arg) {
        Log.i("UCGameSdk-standin", "event " + event + " " + arg);
        for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.event() == event) {
                    method.setAccessible(true);
                    try {
                        method.invoke(receiver, method.getParameterCount() == 0 ? new Object[0] : new Object[] {arg});
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
