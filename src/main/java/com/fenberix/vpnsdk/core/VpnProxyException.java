package com.fenberix.vpnsdk.core;

/**
 * A VPN engine failure under one of VpnProxyManager's EXCEPTION_* codes, with the engine's own
 * exception as its cause.
 */
public class VpnProxyException extends Exception {
	private final String exceptionCode;

	public VpnProxyException(String exceptionCode, Throwable cause) {
		super(exceptionCode, cause);
		this.exceptionCode = exceptionCode;
	}

	public String getExceptionCode() {
		return exceptionCode;
	}
}
