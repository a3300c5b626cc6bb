/*
 * Builds a configurable alert dialog. Chained setters record a title, description, close icon,
 * optional text inputs and a queue of buttons, and onCreate, which runs once on the first show,
 * turns these into visible views. Configuration must therefore be finished before show(), and
 * setText, getText and getInputContent reach the inputs only afterwards. Each button click passes
 * this dialog to its BtnOnClickListener, which must call close() itself if the dialog should go
 * away; the default cancel listener does exactly that.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.calritix.alertdialog.OptAnimationLoader;
import net.calritix.button.CustomButton;
import net.calritix.common.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class AlertDialog extends Dialog implements View.OnClickListener {

    public static final int BTNTYPE_RED = 1;
    public static final int BTNTYPE_GREEN = 2;
    public static final int BTNTYPE_GREY = 3;
    public static final int BTNTYPE_YELLOW = 4;

    private View mDialogView;
    private final String ALERT_DIALOG_BUTTON_TAG = "ALERT_DIALOG_BUTTON_TAG";
    private TextView mTitleView;
    private TextView mDescView;
    private LinearLayout mInputLayout;
    private EditText mInputEditView;
    private TextView mInputDescView;
    /**
     * Maximum characters for the main input; reset to 64 by the one-argument addInput.
     */
    private int mInputLen = 64;
    private LinearLayout mBtnsLayout;

    /**
     * Buttons queued by addBtn and addCancel in call order; onCreate adds them to the layout in
     * that order, and their count decides the layout.
     */
    private List<Btn> mBtnList;

    private String mTitleText;
    private String mDescText;
    private String mInputDesc;
    private AnimationSet mModalInAnim;
    private EditText et_input;
    private ImageView img_close;
    private boolean isShowClose;
    private String hintContent;
    private int hintSize;
    private int inputType;

    /**
     * Back press cancels, touches outside do not; the entry animation is loaded once here and
     * reused on every show.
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

        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);

        mTitleView = (TextView) findViewById(R.id.alert_dialog_title);
        // Title and description are made visible only when set to non-empty text.
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleView.setText(mTitleText);
            mTitleView.setVisibility(View.VISIBLE);
        }

        mDescView = (TextView) findViewById(R.id.alert_dialog_desc);
        if (!TextUtils.isEmpty(mDescText)) {
            mDescView.setText(mDescText);
            mDescView.setVisibility(View.VISIBLE);
        }

        mInputLayout = (LinearLayout) findViewById(R.id.alert_dialog_input);
        mInputEditView = (EditText) findViewById(R.id.alert_dialog_input_edittext);
        mInputDescView = (TextView) findViewById(R.id.alert_dialog_input_desc);

        et_input = (EditText) findViewById(R.id.et_input);
        img_close = (ImageView) findViewById(R.id.img_close);
        // The close icon dismisses without cancelling, so an OnCancelListener is not called.
        if (isShowClose) {
            img_close.setVisibility(View.VISIBLE);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        } else {
            img_close.setVisibility(View.GONE);
        }

        // The second input field is shown only when addEditInput gave a non-empty hint; the size
        // span covers the whole hint, so typed text keeps the field's own size.
        if (!TextUtils.isEmpty(hintContent)) {
            et_input.setVisibility(View.VISIBLE);
            et_input.setInputType(inputType);
            SpannableString ss = new SpannableString(hintContent);//定义hint的值
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(hintSize, true);//设置字体大小 true表示单位是sp
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            et_input.setHint(new SpannedString(ss));
        }

        // The main input appears only when addInput gave a non-empty description; it gets the
        // length limit, focus and a cursor at the end of any existing text.
        if (!TextUtils.isEmpty(mInputDesc)) {
            mInputDescView.setText(mInputDesc);
            mInputEditView.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(mInputLen)
            });
            mInputEditView.setFocusable(true);
            mInputEditView.requestFocus();
            mInputEditView.setSelection(mInputEditView.getText().length());
            // The keyboard request runs 100 ms later on a java.util.Timer thread rather than
            // immediately, so it comes after the window is shown.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) mInputEditView.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mInputEditView, 0);
                }
            }, 100);

            mInputLayout.setVisibility(View.VISIBLE);
        }
        mBtnsLayout = (LinearLayout) findViewById(R.id.alert_dialog_buttons);
        // With three or more buttons the row turns vertical, and addView doubles each button's
        // width, so they stack as wide entries.
        if (mBtnList.size() > 0) {
            for (Btn btn : mBtnList) {
                addView(mBtnsLayout, btn);
            }
            if (mBtnList.size() >= 3) {
                mBtnsLayout.setOrientation(LinearLayout.VERTICAL);
            }
            mBtnsLayout.setVisibility(View.VISIBLE);
        }
    }

    public interface BtnOnClickListener {
        public void onClick(AlertDialog alertDialog);
    }

    public AlertDialog setTitle(String text) {
        mTitleText = text;
        return this;
    }

    public AlertDialog setDesc(String text) {
        mDescText = text;
        return this;
    }

    public AlertDialog setShowClose(boolean b) {
        isShowClose = b;
        return this;
    }

    /**
     * Defaults to BTNTYPE_GREEN, which is ignored if this ends up the only button.
     */
    public AlertDialog addBtn(final String text, final BtnOnClickListener btnOnClickListener) {
        return addBtn(BTNTYPE_GREEN, text, btnOnClickListener);
    }


    public AlertDialog addBtn(final int type, final String text,
                              final BtnOnClickListener btnOnClickListener) {
        mBtnList.add(new Btn(type, text, btnOnClickListener));
        return this;
    }

    public AlertDialog addCancel() {
        return addCancel("取消");
    }

    public AlertDialog addCancel(final String text) {
        return addCancel(text, null);
    }

    public AlertDialog addCancel(final BtnOnClickListener btnOnClickListener) {
        return addCancel("取消", btnOnClickListener);
    }

    /**
     * inputType goes to setInputType on et_input; size is the hint's text size passed to
     * AbsoluteSizeSpan.
     */
    public AlertDialog addEditInput(int inputType,String content,int size) {
        this.inputType=inputType;
        this.hintContent=content;
        this.hintSize=size;
        return this;
    }

    /**
     * Empty or null text becomes the default label, and a null listener becomes one that closes
     * the dialog, so a cancel button always dismisses unless given its own listener.
     */
    public AlertDialog addCancel(final String text, final BtnOnClickListener btnOnClickListener) {
        String text1 = TextUtils.isEmpty(text) ? "取消" : text;
        BtnOnClickListener btnOnClickListener1 = btnOnClickListener;
        if (btnOnClickListener1 == null) {
            btnOnClickListener1 = new BtnOnClickListener() {
                @Override
                public void onClick(AlertDialog alertDialog) {
                    AlertDialog.this.close();
                }
            };

        }
        mBtnList.add(new Btn(BTNTYPE_GREY, text1, btnOnClickListener1));
        return this;
    }

    public AlertDialog addInput(final String text) {
        mInputDesc = text;
        mInputLen = 64;
        return this;
    }

    /**
     * maxLen becomes an InputFilter.LengthFilter, so longer typing or pasting is cut at that many
     * characters.
     */
    public AlertDialog addInput(final String text, final int maxLen) {
        mInputDesc = text;
        mInputLen = maxLen;
        return this;
    }

    public AlertDialog setText(final String text) {
        if (mInputEditView != null) {
            mInputEditView.setText(text);
        }

        return this;
    }

    public String getText() {
        if (mInputEditView != null) {
            return mInputEditView.getText().toString();
        }

        return null;
    }

    /**
     * Reads the addEditInput field, trimmed, unlike getText, which returns the addInput field
     * untrimmed.
     */
    public String getInputContent(){
        if (et_input != null) {
            return et_input.getText().toString().trim();
        }
        return null;
    }

    /**
     * Sizing depends on the total queued count, not the button's position. With a base width of 88
     * converted by DisplayUtil, one button gets 1.5 x 88 = 132 with 50-unit side margins, two get
     * 88 each with 14-unit margins, and three or more get 176.
     */
    private void addView(LinearLayout view, final Btn btn) {
        CustomButton textView = new CustomButton(view.getContext());
        int btnWidth = (int) DisplayUtil.applyDimension(getContext(), 88);
        int btnHeight = (int) DisplayUtil.applyDimension(getContext(), 36);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins((int) DisplayUtil.applyDimension(getContext(), 14), (int) DisplayUtil.applyDimension(getContext(), 8), (int) DisplayUtil.applyDimension(getContext(), 14), (int) DisplayUtil.applyDimension(getContext(), 6));

        if (mBtnList.size() >= 3) {
            layoutParams.width = 2 * btnWidth;
        } else if (mBtnList.size() == 1) {
            layoutParams.width = (int) (1.5 * btnWidth);
            layoutParams.setMargins((int) DisplayUtil.applyDimension(getContext(), 50), (int) DisplayUtil.applyDimension(getContext(), 8), (int) DisplayUtil.applyDimension(getContext(), 50), (int) DisplayUtil.applyDimension(getContext(), 6));

        }
        textView.setLayoutParams(layoutParams);
        // A lone button gets the fixed background and white text, so its BTNTYPE is not applied.
        if (mBtnList.size() == 1) {
            textView.setBackgroundResource(R.drawable.shape_alert_bg);
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            textView.setBtnType(btn.type);
        }
        textView.setTag(ALERT_DIALOG_BUTTON_TAG);
        textView.setText(btn.text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not dismiss by itself; a null listener makes the button inert.
                if (btn.btnOnClickListener != null) {
                    btn.btnOnClickListener.onClick(AlertDialog.this);
                }
            }
        });

        view.addView(textView);
    }

    /**
     * Holds a queued button's settings until onCreate turns it into a CustomButton.
     */
    class Btn {
        int type;
        String text;
        BtnOnClickListener btnOnClickListener;

        public Btn(int type, final String text, final BtnOnClickListener btnOnClickListener) {
            this.type = type;
            this.text = text;
            this.btnOnClickListener = btnOnClickListener;
        }
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Plays the entry animation each time the dialog starts, including re-shows after dismiss.
     */
    @Override
    protected void onStart() {
        mDialogView.startAnimation(mModalInAnim);
    }

    public void close() {
        dismiss();
    }
}
