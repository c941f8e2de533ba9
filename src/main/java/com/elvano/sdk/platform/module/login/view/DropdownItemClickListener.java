/*
 * Forwards a tap on a dropdown row to its CertificateTypeSelector, passing the selector's own
 * adapter and the tapped position so the selector can record and show that choice.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final CertificateTypeSelector owner;

    DropdownItemClickListener(CertificateTypeSelector view) {
        owner = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.onItemSelected(owner.adapter, position);
    }
}
