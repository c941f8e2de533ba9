package com.Drabeto.F3D;

import java.util.Hashtable;

/**
 * Takes the raw "statistics::" text, parsed like the other SDK bridges; it logs and parses and
 * always returns 0.
 */
public class SDKstatistics {
	public static int command(String cmdstr) {
		System.out.println(cmdstr);
		String[] cmds = cmdstr.split("\\|");
		Hashtable<String, String> map = new Hashtable<String, String>();
		for (int i = 0; i < cmds.length - 1; i += 2) {
			map.put(cmds[i], cmds[i + 1]);
		}
		return 0;
	}
}
