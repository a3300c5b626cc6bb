/*
 * Lists the resources chosen on the assign screen and lets the user open, reorder or remove them
 * before moving on to release. The list is the static AssignResourceActivity.chooseResourceList
 * itself, so each drag or swipe here changes the selection that class holds, and a swipe also
 * drops the id from chooseResourceIdList. Tapping assign opens ReleaseClassShareActivity, and
 * either release-success event received through mRxManager closes this screen. Opening a row first
 * asks for permission to write external storage, and fetches the resource detail only if it is
 * granted.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Collections;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ResourceDetail;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

import rx.functions.Action1;

public class SelectedResourceActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rv)
    RecyclerView rv;

    private ItemTouchHelper itemTouchHelper;
    private CommonRecycleViewAdapter<Resource> adapter;
    /**
     * Holds the row last tapped, so the permission callback, which runs later, knows which
     * resource to open.
     */
    private Resource clickedResource;

    private ResourceDetail resourceDetail;

    @Override
    public int getLayoutId() {
        return R.layout.act_selected_resource;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Subscriptions are registered before the views are built; both events only finish this
        // activity.
        onMsg();
        initHeader();
        initRecyclerView();
    }

    private void onMsg() {
        mRxManager.on("release_resource_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String s) {
                finish();
            }
        });
        mRxManager.on("release_resource_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter wraps the shared list directly, so adapter positions and list indexes stay
        // equal, which onMove and onSwiped rely on.
        adapter = new CommonRecycleViewAdapter<Resource>(SelectedResourceActivity.this, R.layout.item_selected_resource, AssignResourceActivity.chooseResourceList) {
            @Override
            public void convert(ViewHolderHelper helper, Resource resource) {
                helper.setText(R.id.tv_title, resource.getTitle());
                AppCompatTextView tv_desc = (AppCompatTextView) helper.getView(R.id.tv_desc);
                // Builds a description made of the upload time label, then the creation time in
                // black, the collect label in gray and the collect count in black.
                SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder(getString(R.string.upload_time) + "  ")
                        .with(mContext)
                        .append(resource.getCreatetime())
                        .setForegroundColor(getResources().getColor(R.color.common_black))
                        .append(" " + getString(R.string.collect) + " ")
                        .setForegroundColor(getResources().getColor(R.color.common_gray))
                        .append("" + resource.getCollectnum())
                        .setForegroundColor(getResources().getColor(R.color.common_black))
                        .create();
                tv_desc.setText(spannableStringBuilder);
                String permittype = "";
                // Permit type "90" shows the primary authority label; every other value, including
                // any unknown code, shows the open label.
                switch (resource.getPermittype()) {
                    case "90":
                        permittype = getString(R.string.authrity_primary);
                        break;
                    default:
                        permittype = getString(R.string.authrity_open);
                }
                helper.setText(R.id.tv_authority, permittype);
                AppCompatTextView tv_title = (AppCompatTextView) helper.getView(R.id.tv_title);
                // Icons are picked by extension prefix: "docx" gets the Word icon, "pptx" the PPT
                // icon, and anything else, even "xlsx", the PDF icon.
                if (resource.getExtension().startsWith("doc")) {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null, null, null);
                } else if (resource.getExtension().startsWith("ppt")) {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null, null, null);
                } else {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf), null, null, null);
                }
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickedResource = resource;
                        RxPermissions rxPermissions = new RxPermissions(SelectedResourceActivity.this);
                        // The detail is fetched only after write permission is granted; a refusal
                        // shows a short toast and nothing opens.
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            ItemClickManager.getInstance().getResourceDetail(SelectedResourceActivity.this, clickedResource);
                                        } else {
                                            ToastUitl.showShort("权限被禁止");
                                        }
                                    }
                                });
                    }
                });
                helper.getView(R.id.rl_drag).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Pressing the drag handle starts a drag at once; returning false leaves
                        // the event for other touch handling.
                        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                            itemTouchHelper.startDrag(helper);
                        }
                        return false;
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        initItemTouchHelper();
    }

    private void initItemTouchHelper() {
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rows drag vertically and are removed by a swipe in either horizontal direction.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Swapping two entries moves an item by one row; a longer drag reaches its place
                // through one call per row it passes, for example 0 to 2 by swapping 0 with 1,
                // then 1 with 2.
                Collections.swap(AssignResourceActivity.chooseResourceList, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int adapterPosition = viewHolder.getAdapterPosition();
                // The item is read at the swiped position before anything is removed, since both
                // removals below go by object, not by index.
                Resource resource = AssignResourceActivity.chooseResourceList.get(adapterPosition);
                // Clears the resource's chosen flag as it leaves the selection.
                resource.setChoose(false);
                AssignResourceActivity.chooseResourceList.remove(resource);
                // Wrapping the id as an Integer makes remove use the object overload, so the
                // matching id value is removed rather than the entry at that index.
                AssignResourceActivity.chooseResourceIdList.remove(Integer.valueOf(resource.getResid()));
                adapter.notifyItemRemoved(adapterPosition);
            }
        });
        itemTouchHelper.attachToRecyclerView(rv);
    }

    private void initHeader() {
        // The header shows a back arrow that only finishes the activity.
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.selected_resource));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_assign})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_assign:
                releaseResource();
                break;
            default:
        }
    }

    private void releaseResource() {
        // The intent carries no extras.
        Intent intent = new Intent(this, ReleaseClassShareActivity.class);
        startActivity(intent);
    }

}
