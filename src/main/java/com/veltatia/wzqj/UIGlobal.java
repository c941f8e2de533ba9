package com.veltatia.wzqj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Drabeto.F3D.AndroidLabel;
import com.Drabeto.F3D.AndroidTileList;
import com.Drabeto.F3D.AndroidUI;

import java.util.ArrayList;

/**
 * What the engine bridges share: the running activity, the application context and the layout
 * the engine view sits in.
 */
public class UIGlobal {
	public static Activity active;
	public static Context context;
	public static AbsoluteLayout glLayout;

	/**
	 * Applies a widget's message code to its view on the UI thread, creating the view on the
	 * first message: 33 text size, 34 text colour, 35 background colour, 36 text (labels); 57 text
	 * size, 58 push, 59 clear, 60 refresh (tile lists), each showing the rows as mData holds them.
	 */
	public static void sendMessage(final AndroidUI ui, final int code) {
		active.runOnUiThread(new Runnable() {
			public void run() {
				if (ui.mView == null) {
					ui.mView = (ui instanceof AndroidTileList) ? createTileList((AndroidTileList) ui) : new TextView(active);
					glLayout.addView(ui.mView);
				}
				switch (code) {
				case 33:
					((TextView) ui.mView).setTextSize(((AndroidLabel) ui).mTitleSize);
					break;
				case 34:
					((TextView) ui.mView).setTextColor(((AndroidLabel) ui).mTitleColor);
					break;
				case 35:
					ui.mView.setBackgroundColor(((AndroidLabel) ui).mBackColor);
					break;
				case 36:
					((TextView) ui.mView).setText(ui.mText);
					break;
				case 57:
				case 58:
				case 59:
				case 60:
					@SuppressWarnings("unchecked")
					ArrayAdapter<String> rows = (ArrayAdapter<String>) ((ListView) ui.mView).getAdapter();
					rows.clear();
					rows.addAll(new ArrayList<String>(ui.mData));
					break;
				}
			}
		});
	}

	private static ListView createTileList(final AndroidTileList ui) {
		ListView list = new ListView(active);
		list.setAdapter(new ArrayAdapter<String>(active, android.R.layout.simple_list_item_1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				if (ui.mTitleSize > 0) {
					row.setTextSize(ui.mTitleSize);
				}
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ui.mIndex = position;
			}
		});
		return list;
	}
}
