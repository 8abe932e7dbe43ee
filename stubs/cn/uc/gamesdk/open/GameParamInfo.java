// Stand-in for the UC game SDK's game parameters given to init.
package cn.uc.gamesdk.open;

public class GameParamInfo {
    private int cpId, gameId, serverId;
    private boolean enablePayHistory, enableUserChange;
    private UCOrientation orientation;

    public void setCpId(int cpId) { this.cpId = cpId; }
    public void setGameId(int gameId) { this.gameId = gameId; }
    public void setServerId(int serverId) { this.serverId = serverId; }
    public void setEnablePayHistory(boolean enable) { enablePayHistory = enable; }
    public void setEnableUserChange(boolean enable) { enableUserChange = enable; }
    public void setOrientation(UCOrientation orientation) { this.orientation = orientation; }

    @Override
    public String toString() {
        return cpId + " " + gameId + " " + serverId + " " + enablePayHistory + " " + enableUserChange + " " + orientation;
    }
}
