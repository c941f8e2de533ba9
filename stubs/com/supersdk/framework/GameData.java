/*
 * Stand-in for the SuperSDK sign-in and billing SDK (outside code, not rebuilt): the game data its
 * calls take, kept as the game sends it.
 */
package com.supersdk.framework;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameData {
	private final Map<String, String> data = new LinkedHashMap<String, String>();

	public void setAccountId(String value) { data.put("accountId", value); }
	public void setLoginData(String value) { data.put("loginData", value); }
	public void setServerId(String value) { data.put("serverId", value); }
	public void setServerName(String value) { data.put("serverName", value); }
	public void setRoleId(String value) { data.put("roleId", value); }
	public void setRoleName(String value) { data.put("roleName", value); }
	public void setRoleLevel(String value) { data.put("roleLevel", value); }
	public String getServerId() { return data.get("serverId"); }
	public String getServerName() { return data.get("serverName"); }
	public String getRoleId() { return data.get("roleId"); }
	public String getRoleName() { return data.get("roleName"); }
	public String getRoleLevel() { return data.get("roleLevel"); }

	public void setData(String key, String value) {
		data.put(key, value);
	}

	public String getData(String key, String defaultValue) {
		String value = data.get(key);
		return value == null ? defaultValue : value;
	}

	@Override
	public String toString() {
		return data.toString();
	}
}
