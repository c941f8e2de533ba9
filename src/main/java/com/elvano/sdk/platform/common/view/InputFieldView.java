/*
 * Builds a bordered single-line text input: an inner RelativeLayout row holds the EditText, and
 * callers can add a left icon, label, clear button, eye toggle or any other view into that same
 * row. The constructor chain fills in defaults and normalizes height and top margin before
 * initLayout builds the row, so every add or set method works on views that already exist. The
 * class is its own TextWatcher and focus listener. Each text change shows or hides the clear
 * button, switches bold type, and may rewrite the text as spaced phone digits or lowercase. The
 * eye toggle keeps its mode in its view tag, which PasswordToggleListener flips.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.BorderBackgroundDrawable;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableLoader;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 输入框控件。可以包含前后的图标按钮
 */
public class InputFieldView extends RelativeLayout implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Eye toggle modes, stored as the toggle's tag: MODE_FIRST goes with iconPath, MODE_SECOND
     * with altIconPath.
     */
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    /** 标签 */
    private TextView labelView;
    /** 输入框 */
    protected EditText editText;
    /** 左侧图标 */
    private ImageView leftIcon;
    /** 输入框外层容器 */
    protected RelativeLayout container;
    /** 右侧眼睛图标 */
    ImageView eyeToggle;
    /** 右边清空输入按钮 */
    private ImageView clearButton;

    /** 眼睛图标 */
    private String iconPath;
    /** 非选中状态的眼睛 */
    private String altIconPath;

    /** 用于区分屏幕分辨率的放大倍数 */
    protected int scale;

    /** 是否使用电话格式 */
    private boolean spacedMode = false;

    /**
     * Phone-mode scratch value: the current text with every space removed, rebuilt on each change.
     */
    private String cleanedText;

    /** 用于判断是否开启小写模式 */
    private boolean lowercaseMode = false;

    /**
     * Lowercase-mode scratch value: the text as typed before lowercasing.
     */
    private String typedText;

    /**
     * Reused for every phone-format pass and cleared with setLength(0) first, so no old text
     * carries over.
     */
    private StringBuffer formatBuffer = new StringBuffer();

    /** 输入字号 */
    private int textSize;
    /** 图标 */
    protected int iconSize;
    /**
     * Gap of 30 units between the row border and the side icons or label.
     */
    private int iconMargin;
    /**
     * Left and right margin of 44 units for the row inside this layout.
     */
    private int horizontalPadding;

    /**
     * 构造函数
     * @param context 上下文
     */
    public InputFieldView(Context context) {
        this(context, -1);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param topMargin 顶部边距
     */
    public InputFieldView(Context context, int topMargin) {
        this(context, topMargin, 0);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param topMargin 顶部边距
     * @param weight 布局权重
     */
    public InputFieldView(Context context, int topMargin, int weight) {
        // Weight 0 means no layout weight. Height 0 falls below the 80-unit floor and so picks the
        // default height.
        this(context, topMargin, weight, 0);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param topMargin 顶部边距
     * @param weight 布局权重
     * @param height 高度
     */
    public InputFieldView(Context context, int topMargin, int weight, int height) {
        super(context);
        scale = DensityUtil.getScreenSize(context);
        //默认 布局行高
        int defaultHeight = 90 * scale / 625;
        // Any height under 80 units, including 0, falls back to the 90-unit default.
        if(height < 80 * scale / 625){
            height = defaultHeight;
        }
        //字号大小
        this.textSize = 28 * scale / 625;
        //图标大小
        this.iconSize = 55 * scale / 625 + (height - defaultHeight);
        //图标距离左右边框的边距
        this.iconMargin = 30 * scale / 625;
        //输入框间距
        this.horizontalPadding = 44 * scale / 625;
        //行高
        int realHeight = height < 80 * scale / 625 ? defaultHeight : height;
        //顶部边框
        int realTopMargin = topMargin < 0 ? height - defaultHeight + 20 * scale / 625 : topMargin;
        //初始化布局
        initLayout(context, realTopMargin, weight, realHeight);
    }

    /**
     * Tints the cursor by reaching private TextView fields through reflection. It reads the cursor
     * drawable resource and the internal editor, builds two copies of that drawable with an SRC_IN
     * color filter, and stores them as the editor's cursor drawables. Any exception, such as a
     * missing field, is swallowed and the default cursor stays.
     */
    private void tintCursor(EditText editText, int color) {
        try {
            // Get the cursor resource id
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(editText);

            // Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);

            // Get the drawables and set a color filter
            Drawable[] drawables = {editText.getContext().getResources().getDrawable(drawableResId),
                    editText.getContext().getResources().getDrawable(drawableResId)};
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);

            // Set the drawables
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            field.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    private EditText createEditText(Context context) {
        //获取输入框的布局参数
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Both side margins leave room for an icon plus 30 units, so the centered text never runs
        // under an icon on either side; setEditMargins can override them.
        layoutParams.leftMargin = iconSize + 30 * scale / 625;
        layoutParams.rightMargin = iconSize + 30 * scale / 625;

        EditText editText = new EditText(context);
        //设置输入框背景
        editText.setBackgroundColor(Color.TRANSPARENT);
        //设置输入框文本类型
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The 20-character cap also counts the spaces phone mode inserts, so at most 18 digits fit
        // as 3 + space + 4 + space + 11.
        final int length = 20;
        //设置输入框最大长度
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
        //设置文本框内部填充
        editText.setPadding(25 * scale / 625, 25 * scale / 625, 25 * scale / 625, 25 * scale / 625);
        //设置输入框文字居中显示
        editText.setGravity(Gravity.CENTER);
        //设置输入框单行输入模式
        editText.setSingleLine();
        //设置文本框输入文字的颜色
        editText.setTextColor(Color.BLACK);
        //设置文本框提示信息的颜色
        editText.setHintTextColor(0xFF808080);
        //设置输入框字号大小
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        //设置输入框布局参数
        editText.setLayoutParams(layoutParams);
        //添加输入内容变化监听
        editText.addTextChangedListener(this);
        //添加焦点监听
        editText.setOnFocusChangeListener(this);
        //激活并显示光标
        editText.setCursorVisible(true);
        //光标染成灰色
        tintCursor(editText, 0xFF808080);
        //横屏时不使用全屏输入界面
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        return editText;
    }

    /**
     * Shows the iconPath image and marks the toggle MODE_FIRST. Does nothing until addEyeToggle
     * has created the toggle.
     */
    void showHiddenIcon(Context context) {
        if(eyeToggle != null){
            eyeToggle.setImageDrawable(DrawableLoader.getDrawable(context, iconPath));
            eyeToggle.setTag(MODE_FIRST);
        }
    }

    /**
     * Counterpart of showHiddenIcon, showing altIconPath and marking MODE_SECOND.
     */
    void showVisibleIcon(Context context) {
        if (eyeToggle != null) {
            eyeToggle.setImageDrawable(DrawableLoader.getDrawable(context, altIconPath));
            eyeToggle.setTag(MODE_SECOND);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * 创建输入框容器
     * @param context 窗口上下文
     * @param topMargin 顶部边距
     * @param rowHeight 行高
     * @return 输入框容器
     */
    protected RelativeLayout createInputRow(Context context, int topMargin, int rowHeight) {
        // 输入框容器布局
        RelativeLayout inputRow = new RelativeLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = horizontalPadding;
        layoutParams.rightMargin = horizontalPadding;
        inputRow.setLayoutParams(layoutParams);
        inputRow.setBackgroundDrawable(new BorderBackgroundDrawable(context));
        // Assigns the editText field as a side effect. Every setter relies on this having run, so
        // an override of this method must keep it.
        editText = createEditText(context);

        inputRow.setFocusable(true);
        inputRow.setFocusableInTouchMode(true);
        inputRow.addView(editText);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        return inputRow;
    }

    /**
     * 设置 文本框字号大小
     * @param textSize 字号（像素）
     */
    public void setTextSize(int textSize) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 设置输入框左右边距，负数表示不修改
     * @param leftMargin 左边距
     * @param rightMargin 右边距
     */
    public void setEditMargins(int leftMargin, int rightMargin) {
        // Changes the existing layout params in place; a negative value leaves that side as it
        // was.
        LayoutParams editLayout = (LayoutParams) editText.getLayoutParams();
        if (leftMargin >= 0) {
            editLayout.leftMargin = leftMargin;
        }
        if (rightMargin >= 0) {
            editLayout.rightMargin = rightMargin;
        }
    }

    public void addClearButton(Context context) {
        // Sized like the other icons and pinned to the row's right edge, vertically centered.
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.rightMargin = iconMargin;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        //创建清空输入按钮
        clearButton = new ImageView(context);
        clearButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        clearButton.setAdjustViewBounds(true);
        clearButton.setImageDrawable(DrawableLoader.getDrawable(context, "yzsdk_icon/clear"));
        clearButton.setLayoutParams(layoutParams);
        //设置填充距离布局的四个边界的距离
        final int padding = 10 * scale / 625;
        clearButton.setPadding(padding, padding, padding, padding);
        clearButton.setOnClickListener(new ClearClickListener(this));
        // Starts visible only if the field already holds text; onTextChanged keeps it in step
        // afterward.
        clearButton.setVisibility(editText.length() > 0 ? VISIBLE : GONE);
        container.addView(clearButton);
    }

    /**
     * Any index other than MODE_FIRST selects the alternate icon.
     */
    public void applyEyeIcon(Context context, int index) {
        if (index == MODE_FIRST) {
            showHiddenIcon(context);
        } else {
            showVisibleIcon(context);
        }
    }

    /**
     * 初始化布局
     * @param context 上下文
     * @param topMargin 包含输入框布局顶部边距
     * @param weight 权重
     * @param rowHeight 高度
     */
    protected void initLayout(Context context, int topMargin, int weight, int rowHeight) {
        //父容器布局
        if (weight == 0) {
            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, weight));
        }
        //子视图居中显示
        setGravity(Gravity.CENTER);
        // The row is built and added here, and every add method puts its views into it, so the row
        // exists for any call made after construction.
        container = createInputRow(context, topMargin, rowHeight);
        addView(container);
    }

    public void addLabel(Context context, String labelText) {
        // The label fills the row height at the left border, indented by iconMargin, in the same
        // size as the input text.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = iconMargin;
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(0xFF595656);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        labelView.setLayoutParams(layoutParams);
        labelView.setText(labelText);
        container.addView(labelView);
    }
    
    /**
     * 显示控制明文按钮
     * @param context 上下文
     * @param iconPath 隐藏明文状态的图标
     * @param altIconPath 显示明文状态的图标
     * @param listener 模式切换监听
     */
    public void addEyeToggle(Context context, String iconPath, String altIconPath,
            ModeChangeListener listener) {
        this.iconPath = iconPath;
        this.altIconPath = altIconPath;

        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.rightMargin = iconMargin;
        //设置水平右边居右摆放
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        //设置垂直方向的居中
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        //创建显示/隐藏明文按钮
        eyeToggle = new ImageView(context);
        //设置缩放类型
        eyeToggle.setScaleType(ImageView.ScaleType.FIT_CENTER);
        eyeToggle.setAdjustViewBounds(true);
        // Starts in MODE_FIRST with the iconPath image. PasswordToggleListener reads and flips
        // this tag on each click.
        eyeToggle.setImageDrawable(DrawableLoader.getDrawable(context, iconPath));
        //设置tag参数，判读是否显示密码明文
        eyeToggle.setTag(MODE_FIRST);
        eyeToggle.setLayoutParams(layoutParams);
        //设置填充距离布局的四个边界的距离
        final int padding = 10 * scale / 625;
        eyeToggle.setPadding(padding, padding, padding, padding);
        //点击显示/隐藏事件监听
        eyeToggle.setOnClickListener(new PasswordToggleListener(this, context, listener));
        container.addView(eyeToggle);
    }

    /**
     * Adds the view to the inner row, where the RelativeLayout rules on its params decide its
     * place.
     */
    public void addContentView(View v) {
        container.addView(v);
    }

    /**
     * No-op until addLeftIcon has created the icon.
     */
    public void setLeftIcon(Drawable drawable) {
        if (leftIcon != null) {
            leftIcon.setImageDrawable(drawable);
        }
    }

    /**
     * Works only once addLabel has run. It then shows the label even for empty text and sets the
     * field's left and right inner padding to zero.
     */
    public void setLabel(String label) {
        if (labelView != null) {
            labelView.setText(label);
            labelView.setVisibility(VISIBLE);
            //设置文本框内部填充
            editText.setPadding(0, 25 * scale / 625, 0, 25 * scale / 625);
        }
    }

    /**
     * 是否显示 隐藏/显示 明文按钮
     * @param visible 是否显示
     */
    public void setEyeVisible(boolean visible) {
        if (eyeToggle != null) {
            eyeToggle.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Empty TextWatcher callback; the work is done in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable inputEditable) {

    }

    /**
     * In phone mode all spaces are removed, so "138 0013 8000" comes back as "13800138000".
     */
    public String getText() {
        if(spacedMode){
            //输入框中全部去掉空格
            return editText.getText().toString().replace(" ","");
        }else{
            return editText.getText().toString();
        }
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    /**
     * 左侧图标
     * @param context 上下文
     * @param iconPath 图标路径
     */
    public void addLeftIcon(Context context, String iconPath) {
        // Placed at the row's left edge, indented by iconMargin and vertically centered.
        LayoutParams imageLayout = new LayoutParams(iconSize, iconSize);
        //距离左侧边框边距
        imageLayout.leftMargin = iconMargin;
        //垂直居中
        imageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        leftIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //设置图片是否调整
        leftIcon.setAdjustViewBounds(true);
        //加载图片
        leftIcon.setImageDrawable(DrawableLoader.getDrawable(context, iconPath));
        leftIcon.setLayoutParams(imageLayout);
        container.addView(leftIcon);
    }

    /**
     * 设置hint属性
     * @param text 提示文字
     */
    public void setHint(String text) {
        editText.setHint(text);
    }

    /**
     * 密码模式设置（明文加密/密文加密）
     * @param hidden 是否显示为密文
     */
    public void setPasswordMode(boolean hidden) {
        //判断输入框内容是否为密文
        editText.setTransformationMethod(hidden ? PasswordTransformationMethod
                .getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 设置输入框内容类型
     * @param type 输入类型
     */
    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setLeftIconImage(Context context, String source) {
        if (leftIcon != null) {
            leftIcon.setImageDrawable(DrawableLoader.getDrawable(context, source));
        }
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Switches the input type to phone whether enabled is true or false; only the spacing in
     * onTextChanged and getText depends on enabled.
     */
    public void setPhoneFormat(boolean enabled) {
        //开启电话格式
        spacedMode = enabled;
        //设置为数字类型
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public void setLowercase(boolean enabled) {
        // Takes effect on the next text change; text already in the field is left as it is.
        lowercaseMode = enabled;
    }

    /**
     * 输入框焦点监听
     * @param v 视图
     * @param hasFocus 是否获得焦点
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With empty text the button stays as onTextChanged left it. Otherwise it shows only while
        // the field has focus.
        if (clearButton != null && editText.length() > 0) {
            clearButton.setVisibility(hasFocus ? VISIBLE : GONE);
        }
    }

    /**
     * 文字改变监听事件
     * @param s 当前文字
     * @param start 起始位置
     * @param before 被替换的长度
     * @param count 新增的长度
     */
    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        if (clearButton != null) {
            // Follows the new text: shown when there is any text, hidden when empty.
            clearButton.setVisibility((s != null && s.length() > 0 )? VISIBLE : GONE);
        }

        //有内容时使用粗体
        if(editText.getText().length() < 1){
            // Plain type for an empty field, which is when the hint shows, and bold once any text
            // is present.
            editText.setTypeface(Typeface.DEFAULT);
        }else{
            editText.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // Rebuilds the text as 3-4-rest with single spaces: "1380" becomes "138 0" and
        // "13800138000" becomes "138 0013 8000". Fewer than four characters stay as they are.
        if(spacedMode){
            // 去除空格
            cleanedText = editText.getText().toString().replace(" ", "");
            //清空缓存区
            formatBuffer.setLength(0);
            if(cleanedText.length() < 4){
                formatBuffer.append(cleanedText);
            }else{
                //长度不小于4时，按 3-4-其余 的格式加空格
                formatBuffer.append(cleanedText.substring(0, 3));
                formatBuffer.append(" ");
                formatBuffer.append(cleanedText.substring(3, cleanedText.length() > 7? 7 :cleanedText.length()));
                if(cleanedText.length() > 7) {
                    formatBuffer.append(" ");
                    formatBuffer.append(cleanedText.substring(7));
                }
            }

            //若当前输入的字符串不是格式化的字符串，设置输入框内容为格式化后的字符串
            if(!editText.getText().toString().equals(formatBuffer.toString()))
            {
                //获取输入框光标起始位置
                int index = editText.getSelectionStart();
                // The cursor moves by the change in length: typing "1380" with the cursor at 4
                // gives "138 0" of length 5, so the cursor goes to 5. A cursor at 0 stays at 0.
                if(index > 0)
                {
                    //增加空格后的光标位置
                    index += formatBuffer.toString().length() - editText.getText().toString().length();
                }
                //设置输入框显示格式化后的字符串
                editText.setText(formatBuffer.toString());
                // The length filter may have cut it: the cursor stays within the text shown.
                index = Math.min(index, editText.length());
                //设置格式化后的光标位置
                if(index > 0 && formatBuffer.charAt(index-1) == ' ') {
                    // A cursor landing just after an inserted space steps back before it.
                    index--;
                }
                // The setText above re-entered this method, which found the text already formatted
                // and left it alone, so the cursor set here is final.
                editText.setSelection(index);
            }

            // Phone mode ends here, so lowercase mode never applies on top of it.
            return;
        }
        if(lowercaseMode){
            typedText = editText.getText().toString();
            // Uses the device's default locale, where some characters lowercase to a different
            // length.
            String lowercased = typedText.toLowerCase(Locale.getDefault());
            //若当前输入的字符串不是小写字符串，设置输入框内容为小写字符串
            if(!typedText.equals(lowercased)){
                //获取输入框光标起始位置
                int index = editText.getSelectionStart();
                // The cursor shifts by the length change, e.g. a character that lowercases to two
                // characters moves it one place right.
                if (typedText.length() != lowercased.length()) {
                    index -= typedText.length() - lowercased.length();
                }
                //设置输入框显示小写字符串
                editText.setText(lowercased);
                // As in phone mode, the setText above re-entered this method, found lowercase text
                // and made no change.
                editText.setSelection(index);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Clicks are routed to the inner row, not to this outer layout.
        container.setOnClickListener(listener);
    }
}
