/*
 * Parses a pipe-separated key/value command string and returns 0 whatever the command.
 */
package com.Drabeto.F3D;

import java.util.Hashtable;

public class SDKyaya {
	private static String mInitPath = "";
	private static int mMax = 60000;
	private static boolean mInited = false;
	public static Boolean isOversea=false;
	public static String yayAppId="";
	public static int command(String cmdstr){
		// Prints the raw command before parsing.
		System.out.println(cmdstr);
		String[] cmds = cmdstr.split("\\|");
		Hashtable<String,String> map = new Hashtable<String,String>();
	    for(int i = 0;i < cmds.length - 1;i+=2){
	        map.put(cmds[i],cmds[i+1]);
	    }
	    String cmd = map.get("cmd");
		return 0;
	}
}
