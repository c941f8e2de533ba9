package com.Drabeto.F3D;

import android.view.View;

import java.util.List;
import java.util.Vector;

/**
 * A widget the engine drives: its text, its rows, the row picked last (-1 for none) and the view
 * UIGlobal.sendMessage shows them on.
 */
public class AndroidUI {
	public String mText = "";
	public List<String> mData = new Vector<String>();
	public int mIndex = -1;
	public View mView;
}
