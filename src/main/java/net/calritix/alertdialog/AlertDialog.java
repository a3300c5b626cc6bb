/*
 * Builder-style dialog: the setters, addBtn, addCancel and addInput only record text, flags and
 * Btn entries in fields. onCreate later turns them into views, so they must be called before the
 * dialog is first shown. Each recorded Btn becomes a CustomButton whose click passes this dialog
 * to its BtnOnClickListener. setText and getText work on the input field only after onCreate has
 * created it. onStart plays the entrance animation loaded in the constructor on the content view.
 */
package net.calritix.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.calritix.button.CustomButton;
import net.calritix.common.DisplayUtil;

/**
 * 自定义对话框，继承自Dialog
 */
public class AlertDialog extends Dialog implements View.OnClickListener {

    /**
     * 普通样式，红色按钮
     */
    public static final int BTNTYPE_RED = 1;
    /**
     * 普通样式，绿色按钮
     */
    public static final int BTNTYPE_GREEN = 2;
    /**
     * 普通样式，灰色按钮，用于cancel按钮
     */
    public static final int BTNTYPE_GREY = 3;
    /**
     * 普通样式，黄色按钮
     */
    public static final int BTNTYPE_YELLOW = 4;

    /**
     * Set as the tag on every button this dialog creates.
     */
    private final String ALERT_DIALOG_BUTTON_TAG = "ALERT_DIALOG_BUTTON_TAG";
    private LinearLayout mBtnsLayout;
    private LinearLayout mInputLayout;
    private View mDialogView;
    private TextView mTitleView;
    private TextView mDescView;
    private EditText mInputEditView;
    /**
     * Maximum input length. The default is 64 until an addInput overload that takes maxLen
     * replaces it; the other overloads pass the current value back in.
     */
    private int mInputLen = 64;
    private TextView mInputDescView;
    private String mTitleText;
    private String mTitleDesc;
    private String mInputDesc;
    /**
     * 按钮列表
     */
    private List<Btn> mBtnList;
    /**
     * Loaded in the constructor and cast to AnimationSet, so R.anim.dialog_in must describe a set.
     */
    private AnimationSet mModalInAnim;
    /**
     * 是否显示输入框
     */
    private boolean mShowInput;
    /**
     * 输入框提示
     */
    private boolean mShowHint;

    /**
     * Back can cancel the dialog, but touching outside it cannot.
     */
    public AlertDialog(Context context) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        mBtnList = new ArrayList<Btn>();
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.dialog_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme2_alert_dialog);

        // The content root is kept as the view that onStart animates.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mTitleView = (TextView) findViewById(R.id.alert_dialog_title);
        // A null or empty title hides the title view; otherwise the text is rendered as HTML.
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleView.setText(Html.fromHtml(mTitleText));
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        mDescView = (TextView) findViewById(R.id.alert_dialog_desc);
        if (!TextUtils.isEmpty(mTitleDesc)) {
            mDescView.setText(Html.fromHtml(mTitleDesc));
            mDescView.setVisibility(View.VISIBLE);
        } else {
            mDescView.setVisibility(View.GONE);
        }

        mInputLayout = (LinearLayout) findViewById(R.id.alert_dialog_input);
        mInputEditView = (EditText) findViewById(R.id.alert_dialog_input_edittext);
        mInputDescView = (TextView) findViewById(R.id.alert_dialog_input_desc);
        // mShowInput is set only by addInput, so the input area stays hidden unless addInput ran
        // before onCreate.
        if (mShowInput) {
            // Caps the number of characters the field accepts at mInputLen.
            mInputEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInputLen)});
            // 获取焦点，光标移到文本末尾，并延时弹出软键盘
            mInputEditView.setFocusable(true);
            mInputEditView.requestFocus();
            mInputEditView.setSelection(mInputEditView.getText().length());
            // The keyboard request runs on the Timer's own thread after 100 ms, after focus and
            // the cursor have been set.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) mInputEditView.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mInputEditView, 0);
                }
            }, 100);

            mInputLayout.setVisibility(View.VISIBLE);
            // In hint mode the description becomes the field's hint at an absolute 14 dip size,
            // and the separate description view is hidden. Otherwise the description is shown as
            // HTML beside the field.
            if (mShowHint) {
                mInputDescView.setVisibility(View.GONE);
                SpannableString ss = new SpannableString(mInputDesc);
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
                ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mInputEditView.setHint(new SpannedString(ss));
            } else {
                mInputDescView.setText(Html.fromHtml(mInputDesc));
                mInputDescView.setVisibility(View.VISIBLE);
            }
        } else {
            mInputLayout.setVisibility(View.GONE);
        }

        mBtnsLayout = (LinearLayout) findViewById(R.id.alert_dialog_buttons);
        // With no buttons, the button row is left as the layout defines it.
        if (mBtnList.size() > 0) {
            for (Btn btn : mBtnList) {
                addView(mBtnsLayout, btn);
            }
            // Three or more buttons are stacked vertically; addView doubles their width to match.
            if (mBtnList.size() >= 3) {
                mBtnsLayout.setOrientation(LinearLayout.VERTICAL);
            }
            mBtnsLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 添加标题
     *
     * @param text
     * @return
     */
    public AlertDialog setTitle(String text) {
        this.mTitleText = text;
        return this;
    }

    /**
     * 添加描述
     *
     * @param titleDesc
     * @return
     */
    public AlertDialog setDesc(String titleDesc) {
        this.mTitleDesc = titleDesc;
        return this;
    }

    /**
     * 添加绿色按钮
     *
     * @param text
     * @param btnOnClickListener
     * @return
     */
    public AlertDialog addBtn(String text, BtnOnClickListener btnOnClickListener) {
        // Buttons added without a type use the green style.
        return addBtn(BTNTYPE_GREEN, text, btnOnClickListener);
    }

    /**
     * 添加按钮
     *
     * @param type
     * @param text
     * @param btnOnClickListener
     * @return
     */
    public AlertDialog addBtn(int type, String text, BtnOnClickListener btnOnClickListener) {
        // Buttons are drawn in the order they were added.
        mBtnList.add(new Btn(type, text, btnOnClickListener));
        return this;
    }

    /**
     * 添加取消按钮
     *
     * @return
     */
    public AlertDialog addCancel() {
        return addCancel(getContext().getString(R.string.cancel));
    }

    /**
     * 添加取消按钮
     *
     * @param text
     * @return
     */
    public AlertDialog addCancel(String text) {
        return addCancel(text, null);
    }

    /**
     * 添加取消按钮
     *
     * @param btnOnClickListener
     * @return
     */
    public AlertDialog addCancel(BtnOnClickListener btnOnClickListener) {
        return addCancel(getContext().getString(R.string.cancel), btnOnClickListener);
    }

    /**
     * 添加取消按钮
     *
     * @param text
     * @param btnOnClickListener
     * @return
     */
    public AlertDialog addCancel(String text, BtnOnClickListener btnOnClickListener) {
        // An empty or null label falls back to the cancel string resource.
        if (TextUtils.isEmpty(text)) {
            text = getContext().getString(R.string.cancel);
        }
        // With no listener given, the cancel button simply closes the dialog, so a cancel Btn
        // never holds a null listener.
        if (btnOnClickListener == null) {
            btnOnClickListener = new BtnOnClickListener() {
                @Override
                public void onClick(AlertDialog dialog) {
                    dialog.close();
                }
            };
        }
        // Cancel buttons always use the grey type.
        mBtnList.add(new Btn(BTNTYPE_GREY, text, btnOnClickListener));
        return this;
    }

    /**
     * 添加输入框（通过setText方法预填默认内容）
     *
     * @return
     */
    public AlertDialog addInput() {
        // An empty description with hint mode off shows an empty description view next to the
        // field.
        return addInput("");
    }

    /**
     * 添加输入框（通过setText方法预填默认内容）
     *
     * @param maxLen
     * @return
     */
    public AlertDialog addInput(int maxLen) {
        return addInput("", maxLen);
    }

    /**
     * 添加输入框（通过setText方法预填默认内容）
     *
     * @param inputDesc
     * @return
     */
    public AlertDialog addInput(String inputDesc) {
        return addInput(inputDesc, mInputLen, false);
    }

    /**
     * 添加输入框（通过setText方法预填默认内容）
     *
     * @param inputDesc
     * @param maxLen
     * @return
     */
    public AlertDialog addInput(String inputDesc, int maxLen) {
        return addInput(inputDesc, maxLen, false);
    }

    /**
     * 添加输入框（通过setText方法预填默认内容）
     *
     * @param inputDesc
     * @param showHint
     * @return
     */
    public AlertDialog addInput(String inputDesc, boolean showHint) {
        return addInput(inputDesc, mInputLen, showHint);
    }

    /**
     * 添加输入框（通过setText方法预填默认内容）
     *
     * @param inputDesc
     * @param maxLen
     * @param showHint  水印效果，输入后inputDesc消失
     * @return
     */
    public AlertDialog addInput(String inputDesc, int maxLen, boolean showHint) {
        // Only records settings, which onCreate reads. Calling this after the dialog has been
        // created has no visible effect.
        this.mInputDesc = inputDesc;
        this.mInputLen = maxLen;
        this.mShowHint = showHint;
        mShowInput = true;
        return this;
    }

    public AlertDialog setText(String text) {
        // Does nothing before onCreate has found the input field. Any exception from setting the
        // text or moving the cursor, such as with null text, is printed, and the dialog is
        // returned either way.
        if (mInputEditView != null) {
            try {
                mInputEditView.setText(text);
                // 光标显示在文本尾端
                mInputEditView.setSelection(text.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public String getText() {
        // Returns null until onCreate has run, then the current contents of the field.
        return mInputEditView != null ? mInputEditView.getText().toString() : null;
    }

    /**
     * 向对话框添加按钮
     *
     * @param view
     * @param btn
     */
    private void addView(LinearLayout view, final Btn btn) {
        // Builds one button sized 88 by 36 units, as converted by DisplayUtil.applyDimension. With
        // three or more buttons the width doubles, e.g. 176 units, so each button fills its own
        // row in the vertical layout.
        CustomButton button = new CustomButton(view.getContext());
        int btnWidth = (int) DisplayUtil.applyDimension(getContext(), 88);
        int btnHeight = (int) DisplayUtil.applyDimension(getContext(), 36);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        layoutParams.gravity = Gravity.CENTER;
        // 3个及以上按钮，每个按钮占一行
        if (mBtnList.size() >= 3) {
            layoutParams.width = 2 * btnWidth;
        }
        // 设置控件层次间距
        layoutParams.setMargins((int) DisplayUtil.applyDimension(getContext(), 14),
                (int) DisplayUtil.applyDimension(getContext(), 8),
                (int) DisplayUtil.applyDimension(getContext(), 14),
                (int) DisplayUtil.applyDimension(getContext(), 6));
        // Layout params must be set before setBtnType, because CustomButton derives its corner
        // radius from the layout height.
        button.setLayoutParams(layoutParams);
        // BTNTYPE_RED to BTNTYPE_YELLOW (1 to 4) hold the same values as CustomButton's solid
        // types, so the type is passed through unchanged.
        button.setBtnType(btn.type);
        button.setTag(ALERT_DIALOG_BUTTON_TAG);
        button.setText(btn.text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons added through addBtn with a null listener do nothing when tapped.
                if (null != btn.btnOnClickListener) {
                    btn.btnOnClickListener.onClick(AlertDialog.this);
                }
            }
        });
        view.addView(button);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onStart() {
        // Runs on each show, replaying the entrance animation on the content root.
        mDialogView.startAnimation(mModalInAnim);
    }

    /**
     * 关闭对话框
     */
    public void close() {
        // Dismisses instead of cancelling, so the dialog goes away the same way whichever button
        // calls it.
        dismiss();
    }

    /**
     * 按钮类
     */
    class Btn {
        /**
         * Holds a button's style type, label and callback until onCreate turns it into a
         * CustomButton.
         */
        int type;
        String text;
        BtnOnClickListener btnOnClickListener;

        public Btn(int type, String text, BtnOnClickListener btnOnClickListener) {
            this.type = type;
            this.text = text;
            this.btnOnClickListener = btnOnClickListener;
        }
    }

    /**
     * Button回调
     */
    public interface BtnOnClickListener {
        /**
         * Receives the dialog itself, so a callback can read getText or call close.
         */
        void onClick(AlertDialog dialog);
    }
}
