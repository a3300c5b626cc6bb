/*
 * Draggable pointer marker over the canvas: a one-finger drag moves it through margin changes
 * clamped inside the canvas container, and a long press opens a popup to recolor or remove it.
 * show toggles the pointer. When hidden, it picks its image from the pointer color in Config,
 * sizes itself to its measured content and puts its top-left corner at the container centre; when
 * visible, it hides. Touch events are forwarded to an OnLongPressListener whose long-press
 * callback builds the popup. The color choices write the pointer color back to Config, so the next
 * show picks the same image.
 */
package wkb.core.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import wkb.core.R;
import wkb.core.CoreHolder;
import wkb.core.export.Config;
import wkb.core.listener.OnLongPressListener;

/**
 * @description 评语笔
 * */
public class PointerView extends FrameLayout {

    /**
     * Replaced on each long press; the option handlers dismiss whichever popup was created last.
     */
    private PopupWindow popupWindow;
    private View mBaseView;
    private Context mContext;
    private Config config;
    private ImageView mImageView;
    private OnLongPressListener onLongPressListener;

    public PointerView( Context context, AttributeSet attrs ) {
        super(context, attrs);

        mBaseView = LayoutInflater.from(context).inflate(R.layout.view_pointer_, this, true);
        mContext = context;
        config = CoreHolder.INSTANCE.getConfig();
        mImageView = (ImageView)findViewById(R.id.pointer_image);

        // Receives every down, move and up event from onTouchEvent; only its long-press callback
        // is defined here, and it opens the popup menu.
        onLongPressListener = new OnLongPressListener() {
            @Override
            public void onLongPress(float x, float y) {
                showPopupMenu();//当长按时执行的方法
            }
        };
    }


    //获取View的高度
    private int getViewHeight( View view ) {
        int width = LayoutParams.WRAP_CONTENT;
        int height = LayoutParams.WRAP_CONTENT;
        // Measures with the WRAP_CONTENT constant passed as both specs and reads back the measured
        // height; getViewWidth does the same for the width.
        view.measure( width, height );
        return view.getMeasuredHeight();
    }


    //获取View的宽度
    private int getViewWidth( View view ) {
        int width = LayoutParams.WRAP_CONTENT;
        int height = LayoutParams.WRAP_CONTENT;
        view.measure( width, height );
        return view.getMeasuredWidth();
    }

    private void initUI() {
        // Only black, red and white have images; any other pointer color keeps the image already
        // shown.
        switch( config.getPointerColor() ) {
            case Color.BLACK:
                mImageView.setImageResource(R.drawable.cursor_black);
                break;
            case Color.RED:
                mImageView.setImageResource(R.drawable.cursor_red);
                break;
            case Color.WHITE:
                mImageView.setImageResource(R.drawable.cursor_white);
                break;
            default:
                break;
        }

        // The cast requires the parent to give this view FrameLayout params; the same holds in
        // showTo and moveTo.
        FrameLayout.LayoutParams frameLayoutParams = ( LayoutParams )getLayoutParams();

        int viewWidth = getViewWidth(mBaseView);
        int viewHeight = getViewHeight( mBaseView );
        frameLayoutParams.width = viewWidth;
        frameLayoutParams.height = viewHeight;
        setLayoutParams(frameLayoutParams);

        // Margins of half the container size put the pointer's top-left corner at the container
        // centre, e.g. (540, 960) in a 1080 by 1920 container.
        showTo(config.getCanvasContainerWidth() / 2,
               config.getCanvasContainerHeight() / 2);//初始位置
    }

    private void showTo(int x, int y) {
        FrameLayout.LayoutParams frameLayoutParams = ( LayoutParams )getLayoutParams();
        frameLayoutParams.leftMargin = x;
        frameLayoutParams.topMargin = y;

        setLayoutParams(frameLayoutParams);
    }

    private void moveTo(float dX, float dY) {
        FrameLayout.LayoutParams frameLayoutParams = ( LayoutParams )getLayoutParams();
        // These are the largest margins that keep the whole pointer inside the container; a 1080
        // px container and a 60 px pointer allow left margins from 0 to 1020.
        float maxWidth = config.getCanvasContainerWidth() - frameLayoutParams.width;
        float maxHeight = config.getCanvasContainerHeight() - frameLayoutParams.height;

        float x = frameLayoutParams.leftMargin;
        float y = frameLayoutParams.topMargin;

        // Because dX is the current point minus mLastTouchX, this adds the current point minus the
        // down point: margin 100, down at 20 and now at 35 gives 115.
        x = x + mLastTouchX + dX - mLastDownX;
        y = y + mLastTouchY + dY - mLastDownY;

        //程式自动处理左，上，右，下边界点施放逻辑
        //不能移动至边界以外的区域
        if(x < 0) x = 0;
        if(x > maxWidth) x = maxWidth;
        if(y < 0) y = 0;
        if(y > maxHeight) y = maxHeight;

        // The cast to int drops fractional pixels.
        frameLayoutParams.leftMargin = (int)x;
        frameLayoutParams.topMargin = (int)y;

        setLayoutParams(frameLayoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX( 0 );
        float y = event.getY( 0 );

        // moveTo must run before mLastTouchX and mLastTouchY are updated, since it relies on the
        // previous point.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = x;
                mLastTouchY = y;
                mLastDownX = x;
                mLastDownY = y;
                onLongPressListener.onTouchDown( x, y );
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(x - mLastTouchX, y - mLastTouchY);
                mLastTouchX = x;
                mLastTouchY = y;
                onLongPressListener.onTouchMove( x, y );
                break;
            case MotionEvent.ACTION_UP:
                onLongPressListener.onTouchUp( x, y );
                break;
        }
        return true;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        // A visible pointer is hidden, and a hidden one is re-initialised from Config before it
        // becomes visible.
        if(getVisibility() != View.VISIBLE) {
            initUI();
            setVisibility(View.VISIBLE);
        }else{
            setVisibility(View.GONE);
        }
    }

    private void showPopupMenu() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = inflater.inflate(R.layout.popup_pointer_editbar, null);

        TextView mBlackTextView = ( TextView ) view.findViewById( R.id.pointer_editbar_black );
        TextView mWhiteTextView = ( TextView ) view.findViewById( R.id.pointer_editbar_white );
        TextView mRedTextView = ( TextView ) view.findViewById( R.id.pointer_editbar_red );
        TextView mDeleteTextView = ( TextView ) view.findViewById( R.id.pointer_editbar_delete );


        // Each color option dismisses the popup, swaps the image and stores the color, so a later
        // show restores the same image.
        mBlackTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mImageView.setImageResource(R.drawable.cursor_black);
                config.setPointerColor(Color.BLACK);
            }
        });


        mWhiteTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mImageView.setImageResource(R.drawable.cursor_white);
                config.setPointerColor(Color.WHITE);
            }
        });


        mRedTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mImageView.setImageResource(R.drawable.cursor_red);
                config.setPointerColor(Color.RED);
            }
        });


        // The pointer is visible while its popup is open, so calling show here hides it.
        mDeleteTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                show();
            }
        });


        // Screen position of this view, used to anchor the popup.
        int[] location = new int[2];
        getLocationOnScreen( location );


        int width = LayoutParams.WRAP_CONTENT;
        int height = LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // Shown up and to the left of the pointer, offset by its measured width and height.
        popupWindow.showAtLocation( mBaseView, Gravity.NO_GRAVITY, location[0] - getMeasuredWidth(), location[1] - getMeasuredHeight());

        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Touch state shared by onTouchEvent and moveTo: the previous point of the drag and the point
     * where it went down, both in this view's coordinates.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    private float mLastDownX;
    private float mLastDownY;
}
