/*
 * Stand-in for the outside VPN engine's exception (see ICGVpnProxyManager): a failure under one
 * of the engine's codes, 10011 to 10014.
 */
package com.cn21.flowcon.vpn;

public class ICGProxyException extends Exception {
	private final String exceptionCode;

	public ICGProxyException(String exceptionCode) {
		super("VPN engine error " + exceptionCode);
		this.exceptionCode = exceptionCode;
	}

	public String getExceptionCode() {
		return exceptionCode;
	}
}
