/*
 * Feeds the id type dropdown from the selector's items array, one label per row, and sizes each
 * row from the selector's screenWidth.
 */
package com.elvano.sdk.platform.module.login.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of the id type list: the selector's labels, one a row.
 */
class IdentityTypeAdapter extends BaseAdapter {

    final CertificateTypeSelector owner;

    IdentityTypeAdapter(CertificateTypeSelector owner) {
        this.owner = owner;
    }

    /**
     * position must lie within items, or the array access throws.
     */
    String getItemText(int position) {
        return owner.items[position];
    }

    @Override
    public int getCount() {
        return owner.items.length;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; the cast holds because this adapter only
        // creates TextView rows.
        TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
        // Row height and text size scale with screen width on a base of 625: a 1250 px wide screen
        // gives 1250*90/625 = 180 px rows and 56 px text, and integer division rounds down.
        row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, owner.screenWidth * 90 / 625));
        row.setGravity(Gravity.CENTER);
        row.setTextColor(-10922410);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.screenWidth * 28 / 625);
        row.setText(getItemText(position));
        return row;
    }
}
