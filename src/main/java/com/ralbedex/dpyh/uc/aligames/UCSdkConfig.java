/*
 * Static UC SDK identifiers and debug flag, read by UCMainActivity during initialisation.
 */
package com.ralbedex.dpyh.uc.aligames;

public class UCSdkConfig {
	public static int cpId = 72077;
	public static int gameId = 764108;
	public static int serverId = 0;
	public static boolean debugMode = false;//false代表发布，true代表测试
}
