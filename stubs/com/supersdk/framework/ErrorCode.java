/*
 * Stand-in for the SuperSDK sign-in and billing SDK (outside code, not rebuilt): its result codes.
 */
package com.supersdk.framework;

public class ErrorCode {
	public static final int SUCCESS = 0;
	public static final int FAILED = 1;
	/** exit: the SDK has no exit page of its own, so the game's own dialog asks. */
	public static final int EXIT_ASK_GAME = 105;
}
