/*
 * Shows the device's stored accounts in a list that reset fills from the local database. Taps on a
 * row go to callback, and deletes go through the shared adapter. Whenever reset finds no accounts,
 * it hides the list and its one-pixel grey divider together.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.module.base.Accounts;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts stored on this device (yzsdk.db), newest sign-in first, each with a delete button.
 * listView is the list of rows and divider the line under it; both go once the last row is
 * deleted, and callback hears of picks and of that.
 */
class AccountListHost extends LinearLayout {

    final DbUtils db;
    final Context context;
    final View listView;
    final View divider;
    AccountDeleteListener callback;
    /**
     * One adapter serves the list, the row taps and removeAccount, so all three work on the same
     * rows.
     */
    private final AccountsAdapter adapter = new AccountsAdapter(this, null);

    AccountListHost(Context context, int topMargin) {
        super(context);
        this.context = context;
        // Opens this database file on each construction; reset reads the Accounts rows from it.
        db = DbUtils.create(context, "yzsdk.db");
        setOrientation(VERTICAL);
        // These layout params expect a RelativeLayout parent; topMargin pushes the whole block
        // down.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        setLayoutParams(params);

        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks are dropped while no listener is set; the account is looked up in the
                // adapter by the tapped position.
                if (callback != null) {
                    callback.onAccountSelected(adapter.getAccount(position));
                }
            }
        });
        listView = list;
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        divider.setBackgroundColor(0xFFCCCCCC);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /** Lists the stored accounts again. */
    void reset() {
        List<Accounts> accounts = new ArrayList<Accounts>();
        try {
            // Sorted by login_time. If the query throws, accounts stays the empty list, so both
            // views below are hidden.
            accounts = db.findAll(Selector.from(Accounts.class).orderBy("login_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        adapter.setAccounts(accounts);
        // Example: with zero accounts, the list and divider both go GONE; with one or more, both
        // show.
        listView.setVisibility(accounts.isEmpty() ? GONE : VISIBLE);
        divider.setVisibility(accounts.isEmpty() ? GONE : VISIBLE);
    }

    void removeAccount(Accounts account) {
        adapter.removeAccount(account);
    }

    void setItemListener(AccountDeleteListener listener) {
        callback = listener;
    }
}
