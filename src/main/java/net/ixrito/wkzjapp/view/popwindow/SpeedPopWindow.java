/*
 * Shows a narrow popup listing playback speeds read from two string-array resources and reports
 * the one tapped. initViews builds the adapter, then setSpeedData fills playSpeeds and loads it,
 * with the first entry preset as chosen. A tap sends the row's adapter position and parsed speed
 * to the listener, clears every choose flag and marks the tapped speed. It then redraws the list
 * so that speed is white and the rest gray, and dismisses the popup.
 */
package net.ixrito.wkzjapp.view.popwindow;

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

    private CommonRecycleViewAdapter<PlaySpeed> adapter;
    private OnSpeedClickListener onSpeedClickListener;
    /**
     * Built by setSpeedData and shared with the adapter; defaultChoose clears the flags across it.
     */
    private List<PlaySpeed> playSpeeds;

    public void setOnSpeedClickListener(OnSpeedClickListener onSpeedClickListener) {
        this.onSpeedClickListener = onSpeedClickListener;
    }

    public SpeedPopWindow(Context context) {
        super(context);

    }

    @Override
    protected void initAttributes() {
        // Width is fixed at 45 dp converted to pixels; the height wraps the list.
        setContentView(R.layout.popup_play_speed, DisplayUtil.dip2px(45), ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setFocusAndOutsideEnable(true);
        getPopupWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void initViews(View view) {
        RecyclerView rv = getView(R.id.rv);
        // No data at construction; setSpeedData loads it at the end of initViews.
        adapter = new CommonRecycleViewAdapter<PlaySpeed>(getContext(), R.layout.item_pop_speed) {
            @Override public void convert(final ViewHolderHelper helper, final PlaySpeed playSpeed) {
                helper.setText(R.id.tv_speed, playSpeed.getDesc());


                AppCompatTextView tv_speed = helper.getView(R.id.tv_speed);
                if(playSpeed.isChoose()){
                    tv_speed.setTextColor(getContext().getResources().getColor(R.color.white));
                }else {
                    tv_speed.setTextColor(getContext().getResources().getColor(R.color.common_gray));
                }


                helper.getView(R.id.tv_speed).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if(onSpeedClickListener != null){
                            // getAdapterPosition gives the row's current position in the adapter.
                            // The listener runs before the flags change, so during the callback
                            // isChoose still marks the previous speed.
                            onSpeedClickListener.onSpeedClick(v,helper.getAdapterPosition(),playSpeed.getSpeed());
                        }
                        // Clearing every flag before marking the tapped one leaves a single chosen
                        // speed.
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

        // Must follow the adapter's creation, because setSpeedData ends with adapter.replaceAll.
        setSpeedData();
    }

    private void defaultChoose() {
        for (int i = 0; i < playSpeeds.size(); i++) {
            playSpeeds.get(i).setChoose(false);
        }
    }

    private void setSpeedData() {
        // Speeds and descriptions are paired by index over play_speed's length, so play_speed_desc
        // needs at least that many entries. Each speed string is parsed with Float.valueOf, which
        // throws NumberFormatException on non-numeric text; for example "1.5" gives 1.5f.
        String[] playSpeed = getContext().getResources().getStringArray(R.array.play_speed);
        String[] play_speed_desc = getContext().getResources().getStringArray(R.array.play_speed_desc);
        playSpeeds = new ArrayList<>();
        for (int i = 0; i < playSpeed.length; i++) {
          PlaySpeed playSpeed1;
            // the first speed is selected by default
            if(i==0){
                playSpeed1 = new PlaySpeed(play_speed_desc[i], Float.valueOf(playSpeed[i]),true);
            }else {
                playSpeed1 = new PlaySpeed(play_speed_desc[i], Float.valueOf(playSpeed[i]),false);
            }
            playSpeeds.add(playSpeed1);
        }
        adapter.replaceAll(playSpeeds);

    }
}
