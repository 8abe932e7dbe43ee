/*
 * Names the Unity callbacks; U3DInterface sends each constant's name as the method name.
 */
package com.ralbedex.dpyh;

public enum MessageType {
    ON_LOGIN, ON_LOGOUT
}
