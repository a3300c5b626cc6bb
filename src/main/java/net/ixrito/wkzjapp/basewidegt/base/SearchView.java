/*
 * A search box that shows either a hint or the current keyword, with a clear icon shown only
 * alongside a keyword. Construction inflates the layout into this view and reads three XML
 * attributes: the hint, an optional background for the root, and a content gravity. setHint stores
 * the hint in default_string so setKeyWord can restore it when the keyword becomes empty. The
 * clear icon and the root each forward clicks to an optional listener.
 */
package net.ixrito.wkzjapp.basewidegt.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.ixrito.wkzjapp.basewidegt.R;

public class SearchView extends FrameLayout {
    private AppCompatTextView tv_keyword;
    private ImageView iv_clear;
    private View root;
    private AppCompatTextView tv_hint;



    private View.OnClickListener onClearClickListener;
    private View.OnClickListener onSearchClickListener;
    public String default_string="";

    public SearchView(@NonNull Context context) {
        this(context,null);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attributeSet) {
        inflate(context, R.layout.desgin_searh_view,SearchView.this);
        tv_keyword = (AppCompatTextView) findViewById(R.id.tv_keyword);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        root = findViewById(R.id.root);
        tv_hint= (AppCompatTextView) findViewById(R.id.tv_hint);
        // When attrs is null, as from the one-argument constructor, the defaults below apply: no
        // hint, no background change, and gravity 1.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SearchView);
        String hint = typedArray.getString(R.styleable.SearchView_hint);
        int background_res = typedArray.getResourceId(R.styleable.SearchView_background_res, -1);
        int content_gravity = typedArray.getInt(R.styleable.SearchView_content_gravity, 1);

        if (background_res!=-1){
            root.setBackgroundResource(background_res);
        }
        // Only the value 0 moves the hint: it is aligned to the parent's left edge with a px40
        // margin. The cast needs tv_hint's parent in the layout to be a RelativeLayout. Any other
        // value keeps the layout as inflated.
        switch (content_gravity){
            case 0:
                RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) tv_hint.getLayoutParams();
                leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                leftLayoutParams.leftMargin=getResources().getDimensionPixelSize(R.dimen.px40);
                tv_hint.setLayoutParams(leftLayoutParams);
                break;
            default:
                break;
        }
        setHint(hint);


        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is reset before the listener runs, so the listener sees the hint
                // already restored.
                setKeyWord("");
                if (onClearClickListener!=null){
                    onClearClickListener.onClick(v);
                }
            }
        });
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchClickListener!=null){
                    onSearchClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnClearClickListener(OnClickListener onClearClickListener) {
        this.onClearClickListener = onClearClickListener;
    }

    public void setOnSearchClickListener(OnClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    public void setKeyWord(String keyword){
        // TextUtils.isEmpty treats null and "" alike, so both show the stored hint. INVISIBLE
        // keeps the hidden views' space in the layout.
        if (TextUtils.isEmpty(keyword)){
            iv_clear.setVisibility(View.INVISIBLE);
            tv_keyword.setVisibility(View.INVISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(default_string);
        }else {
            tv_hint.setVisibility(View.INVISIBLE);
            tv_keyword.setVisibility(View.VISIBLE);
            iv_clear.setVisibility(View.VISIBLE);
            tv_keyword.setText(keyword);
        }
    }

    public void setHint(String hint){
        this.default_string=hint;
        // Only sets the text. Visibility is left to setKeyWord, so a hint set while a keyword is
        // shown stays hidden until the keyword is cleared.
        tv_hint.setText(hint);
    }


}
