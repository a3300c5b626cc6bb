/*
 * Shows a fixed four-row page: a header, a nested vertical list of classes, a second header, and a
 * nested five-column grid of visitors. onCreateViewHolder inflates each row type and makes it
 * full-span. onBindViewHolder builds a new inner adapter over the current list whenever a body row
 * is bound. setOne and setTwo swap in new lists and call notifyDataSetChanged, so the body rows
 * rebind with the new data. The parent RecyclerView needs a StaggeredGridLayoutManager, because
 * setFullSpan casts the inflated layout params to that type.
 */
package net.ixrito.wkzjapp.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ClassInfo;
import net.ixrito.wkzjapp.bean.VisitorInfo;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

public class MySpaceClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these four view types for positions 0 to 3. onCreateViewHolder and
     * onBindViewHolder both switch on them.
     */
    public static final int TYPE_HEADER_ONE = 1000;
    public static final int TYPE_BODY_ONE = 1001;
    public static final int TYPE_HEADER_TWO = 1002;
    public static final int TYPE_BODY_TWO = 1003;

    private Context context;
    /**
     * Classes for body one. The list starts empty, so a bind before setOne shows an empty inner
     * list; setOne replaces this reference.
     */
    private List<ClassInfo> one;
    /**
     * Visitors for body two. The list starts empty until setTwo replaces this reference.
     */
    private List<VisitorInfo> two;
    private LayoutInflater mLayoutInflater;
    /**
     * Chooses which final string argument class logos are loaded with: "class_portrait" when true,
     * "other_portrait" when false.
     */
    private boolean isCurrentUser = false;

    public MySpaceClassAdapter(Context context, boolean isCurrentUser) {
        this.context = context;
        one = new ArrayList<>();
        two = new ArrayList<>();
        this.isCurrentUser = isCurrentUser;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null only for a view type outside the four constants. getItemViewType
        // gives such a type only past position 3, which the fixed count of 4 never reaches.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER_ONE:
                View view1 = setFullSpan(R.layout.header_my_space_class_header_one, parent);
                holder = new HeaderOneViewHolder(view1);
                break;
            case TYPE_BODY_ONE:
                View view2 = setFullSpan(R.layout.my_space_class_body_one, parent);
                holder = new BodyOneViewHolder(view2);
                break;
            case TYPE_HEADER_TWO:
                View view3 = setFullSpan(R.layout.header_my_space_class_header_two, parent);
                holder = new HeaderTwoViewHolder(view3);
                break;
            case TYPE_BODY_TWO:
                View view4 = setFullSpan(R.layout.my_space_class_body_two, parent);
                holder = new BodyTwoViewHolder(view4);
                break;
        }
        return holder;
    }

    /**
     * Inflates the layout and makes it span all columns of a staggered grid.
     */
    private View setFullSpan(int layoutId, ViewGroup parent) {
        // With attachToRoot false, the parent still supplies layout params suited to its layout
        // manager, but RecyclerView attaches the view itself.
        View view = mLayoutInflater.inflate(layoutId, parent, false);
        // This cast holds only when the parent's layout manager is a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Full span makes each of the four rows take the whole width, whatever the column count.
        layoutParams.setFullSpan(true);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only positions 1 and 3 do any work here; the header rows show their layouts as inflated.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_BODY_ONE:
                BodyOneViewHolder bodyOneViewHolder = (BodyOneViewHolder) holder;
                // A new inner adapter is made on every bind and wraps whatever list `one` holds at
                // that moment. A rebind after setOne therefore shows the new list.
                CommonRecycleViewAdapter<ClassInfo> mCommonRecycleViewAdapter = new CommonRecycleViewAdapter<ClassInfo>(context, R.layout.item_my_space_class_body_one, one) {
                    @Override
                    public void convert(ViewHolderHelper helper, ClassInfo classInfo) {
                        ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                        if (isCurrentUser) {
                            // Both branches pass the same default drawable twice and differ only
                            // in the last string.
                            MyUtils.displayWithSignature(mContext, iv_logo, classInfo.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo
                                    , "class_portrait");
                        } else {
                            MyUtils.displayWithSignature(mContext, iv_logo, classInfo.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo
                                    , "other_portrait");
                        }
                        AppCompatTextView tv_class_name = (AppCompatTextView) helper.getView(R.id.tv_class_name);
                        // Builds a single text: the class name, two spaces, then the member count
                        // followed by "人". One colour call comes after the name and the other
                        // after the count. For example, class "A" with 30 members reads "A  30人".
                        tv_class_name.setText(SpannableStringUtils.getBuilder(classInfo.getClassname())
                                .setForegroundColor(context.getResources().getColor(R.color.text_color))
                                .append("  ").append(classInfo.getMemnum() + "人")
                                .setForegroundColor(context.getResources().getColor(R.color.common_gray))
                                .create());
                        // The class id becomes text through concatenation with an empty string.
                        helper.setText(R.id.tv_class_order_num, "" + classInfo.getClassid());
                    }
                };
                bodyOneViewHolder.rv_body_one.setAdapter(mCommonRecycleViewAdapter);
                // Each bind also sets a new LinearLayoutManager on the inner list.
                bodyOneViewHolder.rv_body_one.setLayoutManager(new LinearLayoutManager(context));
                break;
            case TYPE_BODY_TWO:
                BodyTwoViewHolder bodyTwoViewHolder = (BodyTwoViewHolder) holder;
                CommonRecycleViewAdapter<VisitorInfo> adapter = new CommonRecycleViewAdapter<VisitorInfo>(context, R.layout.item_my_space_class_body_two, two) {
                    @Override
                    public void convert(ViewHolderHelper helper, final VisitorInfo visitorInfo) {
                        ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                        // The avatar call's last argument depends on whether this visitor's id is
                        // the current user's: "user_portrait" if so, otherwise "other_portrait".
                        if (MyUtils.isCurrentUser(visitorInfo.getUserid())) {
                            MyUtils.displayWithSignature(mContext, iv_logo, visitorInfo.getUseravatar(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo
                                    , "user_portrait");
                        } else {
                            MyUtils.displayWithSignature(mContext, iv_logo, visitorInfo.getUseravatar(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo
                                    , "other_portrait");
                        }
                        helper.setText(R.id.tv_name, visitorInfo.getUsername());
                    }
                };
                bodyTwoViewHolder.rv_body_two.setAdapter(adapter);
                // Five columns, so 12 visitors fill rows of 5, 5 and 2.
                bodyTwoViewHolder.rv_body_two.setLayoutManager(new GridLayoutManager(context, 5));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 4 whatever the list sizes. With empty lists, both headers and both
        // empty body rows still appear.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = TYPE_HEADER_ONE;
        } else if (position == 1) {
            type = TYPE_BODY_ONE;
        } else if (position == 2) {
            type = TYPE_HEADER_TWO;
        } else if (position == 3) {
            type = TYPE_BODY_TWO;
        } else {
            // This fallback is not reached while getItemCount returns 4.
            type = super.getItemViewType(position);
        }
        return type;
    }

    /**
     * Keeps the caller's list reference rather than copying it. notifyDataSetChanged rebinds all
     * four rows, which rebuilds both inner adapters.
     */
    public void setOne(List<ClassInfo> one) {
        this.one = one;
        notifyDataSetChanged();
    }

    /**
     * Same as setOne, but for the visitor list shown in body two.
     */
    public void setTwo(List<VisitorInfo> two) {
        this.two = two;
        notifyDataSetChanged();
    }

    /**
     * The header holders have no bound fields; they only wrap the inflated layout.
     */
    class HeaderOneViewHolder extends RecyclerView.ViewHolder {

        public HeaderOneViewHolder(View itemView) {
            super(itemView);
        }
    }

    class BodyOneViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rv_body_one)
        RecyclerView rv_body_one;

        public BodyOneViewHolder(View itemView) {
            super(itemView);
            // Fills rv_body_one through its ViewBinder. This must happen before onBindViewHolder
            // reads the field.
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderTwoViewHolder extends RecyclerView.ViewHolder {

        public HeaderTwoViewHolder(View itemView) {
            super(itemView);
        }
    }

    class BodyTwoViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rv_body_two)
        RecyclerView rv_body_two;

        public BodyTwoViewHolder(View itemView) {
            super(itemView);
            // Fills rv_body_two the same way before any bind reads it.
            ButterKnife.bind(this, itemView);
        }
    }
}
