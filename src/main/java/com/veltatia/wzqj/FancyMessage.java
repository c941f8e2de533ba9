package com.veltatia.wzqj;

/**
 * A message queued for the engine on FancyGLRenderer.mMessages: its type and its text.
 */
public class FancyMessage {
	public int mType;
	public String mStr;
}
