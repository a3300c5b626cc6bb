/*
 * Shows a bottom sheet of share targets in a four-column grid. Each cell shows a ShareBean's
 * description and image, and tapping a cell passes the view and its bean to the registered
 * OnItemClickListener. The list is given at construction and bound in onCreate, and the cancel
 * label dismisses the sheet.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ShareBean;

public class ShareBottomSheetDialog extends BottomSheetDialog {

    private List<ShareBean> shareBeans;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(View v , ShareBean shareBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public ShareBottomSheetDialog(@NonNull Context context, List<ShareBean> data) {
        super(context);
        // The list is kept and only bound when onCreate runs, so it must be filled by then.
        this.shareBeans = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.microlesson_dialog_share_microlesson_video);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        AppCompatTextView tv_cancel = (AppCompatTextView) findViewById(R.id.tv_cancel);

        CommonRecycleViewAdapter<ShareBean> shareBeanAdapter = new CommonRecycleViewAdapter<ShareBean>(getContext(), R.layout.microlesson_item_share_way, shareBeans) {
            @Override
            public void convert(ViewHolderHelper helper, final ShareBean shareBean) {
                helper.setText(R.id.tv_name, shareBean.getDesc());
                ImageView iv_type = helper.getView(R.id.iv_type);
                ImageLoaderUtils.display(ShareBottomSheetDialog.this.getContext(), iv_type, shareBean.getImgres());
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                // Each cell is a quarter of the screen width to match the four grid columns, e.g.
                // a 1080 px screen gives 270 px cells.
                layoutParams.width = DisplayUtil.getScreenWidth(ShareBottomSheetDialog.this.getContext()) / 4;
                helper.itemView.setLayoutParams(layoutParams);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, a tap on a cell does nothing.
                        if(onItemClickListener!=null){
                            onItemClickListener.onItemClick(v , shareBean);
                        }
                    }
                });
            }
        };
        rv.setAdapter(shareBeanAdapter);
        // Four cells per row, filled top to bottom.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Here the base creation step runs after the content view and adapter have been set up.
        super.onCreate(savedInstanceState);
    }


}
