/*
 * Shows a list of Members followed by one trailing add row, whose label depends on the type given
 * at construction. getItemCount and getItemViewType together decide which kind each row is.
 * onCreateViewHolder then inflates the matching layout, and onBindViewHolder fills either a member
 * row or the add row. Every row, the add row included, reports its adapter position to the
 * optional OnItemClickListener.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.classmember.Members;

public class ClassMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Members> members;

    public static final int ITEM = 0;
    public static final int ADD = 1;
    /**
     * Display mode chosen by the caller. Type 3 shows the group name and score, type 2 the user
     * name and score, and any other value the user name and subject. Types 1, 2 and 3 also pick
     * the add-row label, and any other value leaves that label empty.
     */
    private int type;
    private OnItemClickListener onItemClickListener;

    /**
     * Can be called at any time: rows bound earlier still reach the new listener, because each
     * click reads this field when it fires.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public ClassMemberAdapter(Context context, List<Members> members, int type) {
        this.context = context;
        this.members = members;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null only for a view type other than ITEM or ADD, and getItemViewType
        // returns neither of those.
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
                Members member = members.get(position);
                // Both branches load the same avatar; only the source of the name differs.
                if (type == 3){
                    ImageLoaderUtils.display(context,viewHolder.iv_logo,member.getUseravatar());
                    viewHolder.tv_name.setText(member.getGroupname());
                }else {
                    ImageLoaderUtils.display(context,viewHolder.iv_logo,member.getUseravatar());
                    viewHolder.tv_name.setText(member.getUsername());
                }
                // A non-empty applyid overrides the description with apply_join and colours the
                // name with app_base_color, whatever the type.
                if (TextUtils.isEmpty(member.getApplyid())){
                    viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.common_black));
                    if (type == 2 || type == 3){
                        // The score is joined to a literal suffix, so a score of 85 shows as 85分.
                        viewHolder.tv_desc.setText(member.getScore()+"分");
                    }else {
                        viewHolder.tv_desc.setText(member.getSubjectdesc());
                    }
                }else {
                    viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.app_base_color));
                    viewHolder.tv_desc.setText(context.getString(R.string.apply_join));
                }
                break;
            case ADD:
                AddViewHoder addViewHoder = (AddViewHoder) holder;
                switch (type){
                    case 1:
                        addViewHoder.tv_name.setText(context.getString(R.string.invite_teacher));
                        break;
                    case 2:
                        addViewHoder.tv_name.setText(context.getString(R.string.invite_student));
                        break;
                    case 3:
                        addViewHoder.tv_name.setText(context.getString(R.string.add_group));
                        break;
                    default:
                        addViewHoder.tv_name.setText("");
                        break;
                }
                break;
        }
        // A new listener is set on every bind, replacing the one left from the view's previous
        // position, and it passes along the position this bind received.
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
        // An empty list gives zero rows, so no add row appears. Otherwise one extra row follows
        // the members: for example, 3 members give 4 rows.
        return members.size()==0? 0 : members.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the add row: with 3 members, position 3 is ADD and positions 0 to 2
        // index into the list.
        return position == getItemCount()-1? ADD : ITEM;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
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

}
