/*
 * Lists RulelistBean entries, each with its icon and rule name, and always appends one final row
 * labelled with the edit_remark string. getItemCount and getItemViewType mark the last position as
 * ADD. onCreateViewHolder inflates the member-row or add-row layout to match, and onBindViewHolder
 * fills it in. A click on any row goes to the optional OnItemClickListener along with that row's
 * position.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.classmember.RulelistBean;

public class ClassMemberRulelistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RulelistBean> rulelist;

    public static final int ITEM = 0;
    public static final int ADD = 1;
    private int type;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public ClassMemberRulelistAdapter(Context context, List<RulelistBean> rulelist, int type) {
        this.context = context;
        this.rulelist = rulelist;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // holder remains null only for view types other than ITEM and ADD, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case ITEM:
                holder = new ItemViewHolder(View.inflate(context,R.layout.classmember_item_class_member,null));
                break;
            case ADD:
                holder = new AddViewHoder(View.inflate(context, R.layout.classmember_item_class_member_add,null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)){
            case ITEM:
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // Only positions below rulelist.size() reach this branch, so get(position) stays
                // in range.
                RulelistBean rulelistBean = rulelist.get(position);
                ImageLoaderUtils.display(context,viewHolder.iv_logo,rulelistBean.getIcon());
                viewHolder.tv_name.setText(rulelistBean.getRulename());
                break;
            case ADD:
                AddViewHoder addViewHoder = (AddViewHoder) holder;
                addViewHoder.tv_name.setText(context.getString(R.string.edit_remark));
                break;
        }
        // The listener is replaced on each bind. The listener field is read when the click
        // happens, so a listener set after binding still receives it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The add row is always counted, so an empty list still gives one row, and 2 rules give 3.
        return rulelist.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 rules getItemCount is 3, so position 2 is ADD and positions 0 and 1 are rule
        // rows. With an empty list, position 0 is the add row.
        return position == getItemCount()-1? ADD : ITEM;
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

    public static class AddViewHoder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_name)
        AppCompatTextView tv_name;
        public AddViewHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the clicked row view and its adapter position; a position equal to rulelist.size()
     * means the add row was clicked.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
