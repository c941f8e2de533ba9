/*
 * A tap-to-open picker for the certificate type: a bordered row shows the chosen label and an
 * arrow, and a list under the row opens and closes. Giving the row focus opens the list, losing
 * focus closes it, and clicks toggle it. Picking an item through DropdownItemClickListener stores
 * its index, puts its text in the row and closes the list. getCertificateType turns the stored
 * index and the shown label into a type code. Every size is a share of the width read from
 * DensityUtil, so that width must be read before any view is built.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.BorderBackgroundDrawable;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableLoader;

public class CertificateTypeSelector extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
    private TextView labelText;
    private ImageView arrowIcon;
    private TextView valueText;
    private ListView dropdownList;
    private float itemHeightScale = 3.5F;
    /**
     * Base for every size here, each given as a share of a 625- or 600-unit width.
     */
    int screenWidth;
    int rowHeight;
    IdentityTypeAdapter adapter;
    Context context;
    String[] items = new String[]{"", "",
            "", "", ""};
    /** The row last chosen; its position is its type's place in the list, type 1 first. */
    int selected;

    /**
     * topMargin places both the row and the list. rowHeight must be stored before initView,
     * because the row and the field builders read it.
     */
    public CertificateTypeSelector(Context context, int topMargin, int height) {
        super(context);
        this.context = context;
        rowHeight = height;
        initView(context, topMargin);
    }

    private ListView createDropdownList(int topOffset) {
        // The integer division runs before the float scale is applied. A width of 1080 gives
        // 1080*90/625 = 155 (not 155.52); times 3.5 that is 542.5, which the cast truncates to
        // 542.
        int itemHeight = (int) (screenWidth * 90 / 625 * itemHeightScale);
        LayoutParams listParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        listParams.topMargin = topOffset;
        listParams.leftMargin = screenWidth * 44 / 625;
        listParams.rightMargin = screenWidth * 44 / 625;
        ListView list = new DropdownListView(this, getContext(), itemHeight);
        list.setDivider(new ColorDrawable(-2894893));
        list.setDividerHeight(screenWidth * 2 / 600);
        adapter = new IdentityTypeAdapter(this);
        list.setAdapter(adapter);
        list.setCacheColorHint(Color.TRANSPARENT);
        // Starts hidden; only showDropdown makes it visible.
        list.setVisibility(View.GONE);
        list.setVerticalScrollBarEnabled(false);
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        int padding = screenWidth * 30 / 625;
        int topPadding = screenWidth * 90 / 625;
        // The large top padding keeps the list items clear of the row, which is drawn over the top
        // of the list.
        list.setPadding(padding, topPadding, padding, screenWidth * 4 / 625);
        list.setBackgroundDrawable(new BorderBackgroundDrawable(context));
        list.setLayoutParams(listParams);
        list.setOnItemClickListener(new DropdownItemClickListener(this));
        return list;
    }

    private TextView createValueField(Context context) {
        RelativeLayout.LayoutParams valueParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        TextView valueTextView = new TextView(context);
        valueTextView.setBackgroundColor(Color.TRANSPARENT);
        valueTextView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Caps the shown text at 20 characters.
        valueTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        valueTextView.setGravity(Gravity.CENTER);
        valueTextView.setPadding(screenWidth * 90 / 625, 0, 0, 0);
        valueTextView.setSingleLine();
        valueTextView.setTextColor(-10922410);
        valueTextView.setHintTextColor(-8355712);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 28 / 625);
        valueTextView.setLayoutParams(valueParams);

        // Shows the first item at start, which agrees with selected starting at 0.
        valueTextView.setText(this.items[0]);
        return valueTextView;
    }

    /**
     * Called by the list's item click with the tapped position; the stored index later feeds
     * getCertificateType.
     */
    void onItemSelected(IdentityTypeAdapter actAdapter, int index) {
        selected = index;
        String selectedValue = actAdapter.getItemText(index);
        this.valueText.setText(selectedValue);
        this.arrowIcon.setImageDrawable(DrawableLoader.getDrawable(this.context, "yzsdk_icon/arrow_down"));
        this.dropdownList.setVisibility(View.GONE);
    }

    private TextView createLabelField(Context context) {
        RelativeLayout.LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, rowHeight);
        labelParams.leftMargin = screenWidth * 30 / 625;
        labelParams.addRule(CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setLayoutParams(labelParams);
        label.setText("");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(-10922410);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 28 / 625);
        return label;
    }

    /**
     * Hides the list only when it exists and is visible; in every other case it shows it.
     */
    private void toggleDropdown() {
        if (dropdownList != null && dropdownList.getVisibility() == View.VISIBLE) {
            hideDropdown();
        } else {
            showDropdown();
        }
    }

    /**
     * screenWidth must be read here before buildLayout, since every size in the builders derives
     * from it.
     */
    private void initView(Context context, int topOffset) {
        screenWidth = DensityUtil.getScreenSize(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buildLayout(context, topOffset);
    }

    private ImageView createArrowIcon(Context context) {
        ImageView image = new ImageView(context);
        // A square of width*55/625, for example 110 px on a 1250 px width.
        LayoutParams arrowParams = new LayoutParams(screenWidth * 55 / 625, screenWidth * 55 / 625);
        arrowParams.rightMargin = screenWidth * 30 / 600;
        arrowParams.addRule(ALIGN_PARENT_RIGHT);
        arrowParams.addRule(CENTER_VERTICAL);
        int padding = screenWidth * 10 / 600;
        image.setPadding(padding, padding, padding, padding);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        image.setLayoutParams(arrowParams);
        image.setImageDrawable(DrawableLoader.getDrawable(context, "yzsdk_icon/arrow_down"));
        return image;
    }

    private void showDropdown() {
        this.arrowIcon.setImageDrawable(DrawableLoader.getDrawable(this.context, "yzsdk_icon/arrow_up"));
        this.dropdownList.setVisibility(View.VISIBLE);
    }

    /**
     * createRow also creates valueText as a side effect. The list is added before the row, so the
     * row is drawn over it. Both use topOffset, so the open list hangs from under the row.
     */
    private void buildLayout(Context context, int topOffset) {
        arrowIcon = createArrowIcon(context);
        labelText = createLabelField(context);
        RelativeLayout container = createRow(context, topOffset);
        container.addView(labelText);
        container.addView(arrowIcon);
        container.setOnClickListener(this);
        container.setOnFocusChangeListener(this);
        dropdownList = createDropdownList(topOffset);
        addView(dropdownList);
        addView(container);
    }

    private void hideDropdown() {
        arrowIcon.setImageDrawable(DrawableLoader.getDrawable(context, "yzsdk_icon/arrow_down"));
        dropdownList.setVisibility(View.GONE);
    }

    // Maps the selected label to its certificate type code, else the chosen row's place.
    public int getCertificateType() {
        // The default code is the row's place counting from 1, so selected 2 gives 3. A matching
        // label replaces that value: "军人/警察身份证" gives 5 whatever row was selected.
        int type = selected + 1;
        String value = valueText.getText().toString();
        if (!"".equals(value)) {
            if ("港澳台居民往来内地通行证".equals(value)) {
                type = 2;
            } else if ("".equals(value)) {
                type = 3;
            } else if ("".equals(value)) {
                type = 4;
            } else if ("军人/警察身份证".equals(value)) {
                type = 5;
            }
        }
        return type;
    }

    protected RelativeLayout createRow(Context context, int topOffset) {
        RelativeLayout row = new RelativeLayout(context);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        rowParams.topMargin = topOffset;
        rowParams.leftMargin = screenWidth * 44 / 625;
        rowParams.rightMargin = screenWidth * 44 / 625;
        row.setLayoutParams(rowParams);
        row.setBackgroundDrawable(new BorderBackgroundDrawable(context));
        valueText = createValueField(context);
        // Because the row is focusable in touch mode, the first tap only takes focus, and
        // onFocusChange opens the list without a click. Later taps reach onClick and toggle the
        // list.
        row.setFocusable(true);
        row.setFocusableInTouchMode(true);
        row.addView(valueText);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }


    @Override
    public void onClick(View view) {
        toggleDropdown();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus moving to another view closes the list even if no item was picked.
        if (hasFocus) {
            showDropdown();
        } else {
            hideDropdown();
        }
    }


}
