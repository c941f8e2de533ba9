/*
 * Stores a tile list's title size and string items, and reports the selected index; each change
 * posts its own message code (57 to 60) through UIGlobal.sendMessage, while mIndex and mData are
 * inherited from AndroidUI.
 */
package com.Drabeto.F3D;

import com.veltatia.wzqj.UIGlobal;

public class AndroidTileList extends AndroidUI {
    public int mTitleSize;

    public void setTextSize(int size) {
        mTitleSize = size;
        UIGlobal.sendMessage(this, 57);
    }

    public int getSelectedIndex() {
        return mIndex;
    }

    public void push(String text) {
        mData.add(text);
        UIGlobal.sendMessage(this, 58);
    }

    public void cleanUp() {
        mData.clear();
        UIGlobal.sendMessage(this, 59);
    }

    public void invalidateData() {
        UIGlobal.sendMessage(this, 60);
    }

}
