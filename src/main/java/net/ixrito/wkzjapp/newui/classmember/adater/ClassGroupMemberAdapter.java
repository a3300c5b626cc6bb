/*
 * Feeds a RecyclerView with one row per Members entry, showing the avatar, the name, and either a
 * subject description or a join-request label. onCreateViewHolder inflates a header layout or a
 * member layout depending on the view type. onBindViewHolder fills only member rows, reading the
 * list by adapter position. The list passed to the constructor is held by reference, so entries
 * added to it later appear once the adapter is notified.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.classmember.Members;

public class ClassGroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_TITLE = 0;
    static final int TYPE_VALUE = 1;
    private Context context;
    private List<Members> members;

    public ClassGroupMemberAdapter(Context context, List<Members> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType){
            case TYPE_TITLE:
                View inflate = View.inflate(context, R.layout.class_member_edit_group_header, null);
                holder = new TitleHolder(inflate);
                break;
            // Any view type other than TYPE_TITLE, including TYPE_VALUE, lands here and gets a
            // member-row layout.
            default:
                View inflate1 = View.inflate(context, R.layout.classmember_item_class_member, null);
                holder = new ItemViewHolder(inflate1);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1, equal to TYPE_VALUE, for every position, so every row is built and bound as a
        // member row.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The instanceof check skips binding for a TitleHolder, which keeps whatever text its
        // layout was inflated with.
        if (viewHolder instanceof ItemViewHolder){
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            Members members2 = members.get(position);
            ImageLoaderUtils.display(context,holder.iv_logo,members2.getUseravatar());
            holder.tv_name.setText(members2.getUsername());
            // A null or empty applyid marks a regular member, shown with a black name and the
            // subject description. A non-empty one, say "12", colours the name with app_base_color
            // and shows the apply_join string instead.
            if (TextUtils.isEmpty(members2.getApplyid())){
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.common_black));
                holder.tv_desc.setText(members2.getSubjectdesc());
            }else {
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.app_base_color));
                holder.tv_desc.setText(context.getString(R.string.apply_join));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return members == null? 0 : members.size();
    }

    public static class TitleHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_group_name)
        TextView tv_group_name;
        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv_logo)
        ImageView iv_logo;
        @Bind(R.id.tv_name)
        AppCompatTextView tv_name;
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }
}
