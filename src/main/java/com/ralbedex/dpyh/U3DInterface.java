/*
 * Forwards a message to the Unity object SDKManager, calling the method named by the MessageType,
 * with null sent as empty.
 */
package com.ralbedex.dpyh;

import com.unity3d.player.UnityPlayer;

public class U3DInterface {
    public static final String GAME_OBJECT = "SDKManager";

    public static void SendMessage(MessageType type, String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, type.name(), message == null ? "" : message);
    }
}
