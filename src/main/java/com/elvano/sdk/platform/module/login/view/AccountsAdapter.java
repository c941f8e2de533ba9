/*
 * Feeds the saved accounts to the list in AccountListHost and builds AccountItemView rows. Each
 * row keeps one click listener, which is pointed at whichever account the row currently shows.
 * Removing an account goes through the host's database, its saved-name record and then the list.
 * When the last account goes, the list and divider are hidden and the host's callback is told
 * instead of the list being refreshed.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.common.util.AccountRecorder;
import com.elvano.sdk.platform.module.base.Accounts;

import java.util.List;

class AccountsAdapter extends BaseAdapter {
    final AccountListHost listHost;
    private List<Accounts> accounts;

    public AccountsAdapter(AccountListHost listHost, List accounts) {
        this.listHost = listHost;
        this.accounts = accounts;
    }

    public Accounts getAccount(int index) {
        return accounts.get(index);
    }

    public void removeAccount(Accounts account) {
        // A null list, or an account not in it, is ignored, so removing the same account twice
        // does nothing the second time.
        if (this.accounts == null || !this.accounts.contains(account)) {
            return;
        }

        try {
            // The database delete comes first. If it throws, the account stays in the list and
            // only the stack trace is printed, though the emptiness check below still runs.
            listHost.db.delete(account);
            this.accounts.remove(account);
            if (!account.isGuest() && listHost.context != null) {
                AccountRecorder.getInstance().removeSaved(listHost.context, account.getUsername());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (this.accounts.size() < 1) {
            listHost.listView.setVisibility(View.GONE);
            listHost.divider.setVisibility(View.GONE);
            if (listHost.callback != null) {
                listHost.callback.onEmpty();
            }
        } else {
            notifyDataSetChanged();
        }
    }

    public void setAccounts(List<Accounts> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A listener is made only for a new row; recycled rows keep theirs, and it is re-aimed
            // at the current account below.
            convertView = new AccountItemView(listHost.context);
            ((AccountItemView) convertView).setClickListener(new AccountItemClickListener(listHost));
        }
        AccountItemView view = (AccountItemView) convertView;
        Accounts account = getAccount(position);

        view.bind(listHost.context, account.getUsername(), account.getType());
        ((AccountItemClickListener) view.getClickListener()).setAccount(account);

        return view;
    }
}
