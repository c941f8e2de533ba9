/*
 * Builds the CD-key page body, with the back button shown and a key field above an activation
 * button, and hands the typed key to a CDKeyListener on each click.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.InputFieldView;
import com.elvano.sdk.platform.common.view.LoginPageView;

/**
 * The CD-key page: the key's field and the button that submits it.
 */
public class CDKeyView extends LoginPageView {
    private InputFieldView keyInput;
    private TextView submitButton;

    public CDKeyView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context, String... param) {
        setBackButtonVisible(true);
        keyInput = new InputFieldView(context, 0, 1);
        keyInput.setHint("请输入激活码");
        submitButton = button(context, "激活");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.addView(keyInput);
        layout.addView(submitButton);
        return layout;
    }

    /**
     * Needs createContentView to have run first, since submitButton is made there; a later call
     * replaces the earlier listener.
     */
    public void setListener(final CDKeyListener listener) {
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read at click time, so the listener gets whatever the field holds
                // then, including an empty string.
                listener.onSubmit(keyInput.getText());
            }
        });
    }

    /** Empties the field for another key. */
    public void clear() {
        keyInput.setText("");
    }
}
