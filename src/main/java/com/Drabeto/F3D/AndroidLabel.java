/*
 * Holds a label's text, colour and size, and after each change posts the label with a per-property
 * message code to UIGlobal.sendMessage.
 */
package com.Drabeto.F3D;

import android.graphics.Color;

import com.veltatia.wzqj.UIGlobal;

public class AndroidLabel extends AndroidUI
{
    public int mTitleColor;
    public int mTitleSize;
    public int mBackColor;

    public void setText(String text)
    {
        this.mText = text;
        UIGlobal.sendMessage(this,36);
    }

    public void setTextColor(int color)
    {
        // Only the low 24 bits are kept and Color.rgb forces full opacity, so any alpha byte is
        // dropped: 0x80FF8000 gives r=255, g=128, b=0 and an opaque colour.
        int r = (color & 0xff0000)>>16;
        int g = (color &   0xff00)>>8;
        int b = (color &     0xff);

        this.mTitleColor =  Color.rgb(r,g,b);
        UIGlobal.sendMessage(this,34);
    }

    public void setTextSize(int size)
    {
        this.mTitleSize = size;
        UIGlobal.sendMessage(this,33);
    }

    public void setBgColor(int color)
    {
        int r = (color & 0xff0000)>>16;
        int g = (color &   0xff00)>>8;
        int b = (color &     0xff);
        this.mBackColor =  Color.rgb(r,g,b);
        UIGlobal.sendMessage(this,35);
    }
}
