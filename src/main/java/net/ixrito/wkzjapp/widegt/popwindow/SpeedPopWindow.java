/*
 * Shows a narrow popup listing playback speeds built from two parallel string-array resources. A
 * tap reports the row position and the parsed speed, marks only that row as chosen, redraws the
 * list and closes the popup. initViews creates the adapter before calling setSpeedData, which
 * builds playSpeeds and passes it to adapter.replaceAll. The click handler then clears flags on
 * the objects in playSpeeds and sets the flag on the tapped item. The first speed in the resource
 * starts out chosen.
 */
package net.ixrito.wkzjapp.widegt.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.PlaySpeed;

public class SpeedPopWindow extends BaseCustomPopup {


    /**
     * Filled by setSpeedData and null until initViews has run, so defaultChoose cannot be used
     * before then.
     */
    private List<PlaySpeed> playSpeeds;
    private OnSpeedClickListener onSpeedClickListener;
    /**
     * Kept in a field because setSpeedData, called after the adapter is built, pushes the list
     * into it.
     */
    private CommonRecycleViewAdapter<PlaySpeed> adapter;

    public void setOnSpeedClickListener(OnSpeedClickListener onSpeedClickListener){
        this.onSpeedClickListener = onSpeedClickListener;
    }

    public SpeedPopWindow(Context context){
        super(context);
    }
    @Override
    protected void initAttributes() {
        // Width is 45dp converted to pixels by DisplayUtil; height wraps the list.
        setContentView(R.layout.popup_play_speed, DisplayUtil.dip2px(45), ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setFocusAndOutsideEnable(true);
        getPopupWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void initViews(View view) {
        RecyclerView rv = (RecyclerView) getView(R.id.rv);
        adapter = new CommonRecycleViewAdapter<PlaySpeed>(getContext(),R.layout.item_pop_speed) {
            @Override
            public void convert(ViewHolderHelper helper, final PlaySpeed playSpeed) {
                helper.setText(R.id.tv_speed,playSpeed.getDesc());
                AppCompatTextView tv_speed = helper.getView(R.id.tv_speed);
                if (playSpeed.isChoose()) {
                    tv_speed.setTextColor(getContext().getResources().getColor(R.color.white));
                }else{
                    tv_speed.setTextColor(getContext().getResources().getColor(R.color.white));
                }
                helper.getView(R.id.tv_speed).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSpeedClickListener != null) {
                            // The listener receives the holder's adapter position and the speed
                            // float. It runs before the selection changes and before the popup
                            // closes.
                            onSpeedClickListener.onSpeedClick(v,helper.getAdapterPosition(),playSpeed.getSpeed());
                        }
                        // Clearing every entry before flagging the tapped one leaves exactly one
                        // chosen. notifyDataSetChanged rebinds the rows before dismiss hides the
                        // popup.
                        defaultChoose();
                        playSpeed.setChoose(true);
                        notifyDataSetChanged();
                        dismiss();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        setSpeedData();
    }

    private void defaultChoose() {
        for (int i = 0; i < playSpeeds.size(); i++) {
            playSpeeds.get(i).setChoose(false);
        }
    }

    private void setSpeedData() {
        // The two arrays are paired by index: speeds are parsed with Float.valueOf, and
        // descriptions are used as labels. If the description array is shorter the loop throws
        // ArrayIndexOutOfBoundsException, and a non-numeric speed throws NumberFormatException.
        String[] playSpeed = getContext().getResources().getStringArray(R.array.play_speed);
        String[] play_speed_desc = getContext().getResources().getStringArray(R.array.play_speed_desc);
        playSpeeds = new ArrayList<>();
        for (int i = 0; i < playSpeed.length; i++) {
            PlaySpeed playSpeed1;
            // Index 0 gets PlaySpeed(desc[0], speed[0], true); every later index is built with
            // false, so the first resource entry is the default selection.
            if (i==0) {
                playSpeed1 = new PlaySpeed(play_speed_desc[i],Float.valueOf(playSpeed[i]),true);
            }else{
                playSpeed1 = new PlaySpeed(play_speed_desc[i],Float.valueOf(playSpeed[i]),false);
            }
            playSpeeds.add(playSpeed1);
        }
        adapter.replaceAll(playSpeeds);
    }
}
