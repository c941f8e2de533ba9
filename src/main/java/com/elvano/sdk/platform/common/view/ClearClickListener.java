/*
 * Click listener that empties its InputFieldView's text on each tap, whichever view was tapped.
 */
package com.elvano.sdk.platform.common.view;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final InputFieldView owner;

    ClearClickListener(InputFieldView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setText("");
    }
}
