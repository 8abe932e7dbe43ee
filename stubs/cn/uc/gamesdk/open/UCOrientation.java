// Stand-in for the UC game SDK's screen orientations.
package cn.uc.gamesdk.open;

public enum UCOrientation {
    LANDSCAPE
}
