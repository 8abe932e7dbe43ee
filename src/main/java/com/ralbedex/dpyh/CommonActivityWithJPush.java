/*
 * Gives the Unity host activity Login, Pay, Exit and Logout entry points; here each only writes
 * its name, and Pay also its argument, to the log under tag dpyh.
 */
package com.ralbedex.dpyh;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class CommonActivityWithJPush extends UnityPlayerActivity {
    public void Login() {
        Print("Login");
    }

    public void Pay(String payInfo) {
        Print("Pay==>" + payInfo);
    }

    public void Exit() {
        Print("Exit");
    }

    public void Logout() {
        Print("Logout");
    }

    public void Print(String msg) {
        Log.i("dpyh", msg);
    }
}
