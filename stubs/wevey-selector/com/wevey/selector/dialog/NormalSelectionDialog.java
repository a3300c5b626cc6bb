// Stand-in for com.wevey.selector.dialog.NormalSelectionDialog (weavey's Selector dialogs, not served by the
// registry): a dialog at the bottom of the screen with an optional title, one button per item and a
// cancel button; a tap on an item gives its position to the listener.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NormalSelectionDialog {

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final LinearLayout mItemsLayout;
    private final List<String> mDatas = new ArrayList<>();

    private NormalSelectionDialog(Builder builder) {
        mBuilder = builder;
        Context context = builder.mContext;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffeeeeee);

        if (builder.mTitleVisible) {
            TextView title = item(context, builder.mTitleText, 0xff999999);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.mTitleTextSize);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 56)));
        }

        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(mItemsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (builder.mCancelButtonVisible) {
            TextView cancel = item(context, builder.mCancelText, 0xff333333);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
            params.topMargin = dp(context, 8);
            root.addView(cancel, params);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(builder.mCanceledOnTouchOutside);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static TextView item(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setText(text);
        return view;
    }

    public NormalSelectionDialog setDatas(List<String> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        Context context = mBuilder.mContext;
        mItemsLayout.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            final int position = i;
            TextView button = item(context, mDatas.get(i), mBuilder.mItemTextColor);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
            if (i > 0) {
                params.topMargin = 1;
            }
            mItemsLayout.addView(button, params);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBuilder.mOnItemListener != null) {
                        mBuilder.mOnItemListener.onItemClick(NormalSelectionDialog.this, v, position);
                    }
                }
            });
        }
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public static class Builder {
        private final Context mContext;
        private boolean mTitleVisible = true;
        private String mTitleText = "请选择";
        private int mTitleTextSize = 14;
        private boolean mCancelButtonVisible = true;
        private String mCancelText = "取消";
        private boolean mCanceledOnTouchOutside = true;
        private int mItemTextColor = 0xff0b78e3;
        private DialogInterface.OnItemClickListener<NormalSelectionDialog> mOnItemListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setlTitleVisible(boolean visible) {
            mTitleVisible = visible;
            return this;
        }

        public Builder setTitleText(String titleText) {
            mTitleText = titleText;
            return this;
        }

        public Builder setTitleTextSize(int titleTextSize) {
            mTitleTextSize = titleTextSize;
            return this;
        }

        public Builder setCancelButtonVisible(boolean visible) {
            mCancelButtonVisible = visible;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnItemListener(DialogInterface.OnItemClickListener<NormalSelectionDialog> listener) {
            mOnItemListener = listener;
            return this;
        }

        public NormalSelectionDialog build() {
            return new NormalSelectionDialog(this);
        }
    }
}
