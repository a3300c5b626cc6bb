/*
 * A RecyclerView adapter that renders a VIP purchase page from a list of typed rows: title rows,
 * VIP section titles, rich-text content rows and one purchase card. Each row's getType() picks its
 * layout and holder in onCreateViewHolder, and onBindViewHolder sends each holder class to its own
 * init method. The purchase card reads three price options from vipList and records the chosen
 * option's price and product number in money and productno. The hosting screen reads these through
 * getMoney and getProductno, and can swap the options and banner later through setVipList.
 */
package net.ixrito.wkzjapp.newui.userspace.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import net.ixrito.common.commonutils.ImageLoaderUtils;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.DredgeVipBean;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.ProductInfoBean;
import net.ixrito.wkzjapp.bean.VipBannerBean;

public class DredgeVipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Rows shown by the adapter; its size is the item count and each entry's getType() is the view
     * type for that position.
     */
    List<DredgeVipBean> list;
    /**
     * Read by initVip only when it holds exactly three entries, taken in order as the first,
     * second and third radio options.
     */
    private List<ProductInfoBean> vipList;
    /**
     * Kept as fields, not locals, so the radio listener and getDefaultMoney can read them after
     * binding; they stay null until a bind sees three options.
     */
    private ProductInfoBean vipDetailBean;
    private ProductInfoBean vipDetailBean1;
    private ProductInfoBean vipDetailBean2;
    /**
     * Price and product number of the currently selected option; null until initVip runs with
     * three options or the user changes the radio selection.
     */
    private String money;
    private String productno;
    private VipBannerBean vipBannerBean;

    public DredgeVipAdapter(Context context, List<DredgeVipBean> list, List<ProductInfoBean> vipList) {
        this.mContext = context;
        this.list = list;
        this.vipList = vipList;
    }

    /**
     * Replaces the price options and banner together and rebinds every row, so the purchase card
     * picks up the new prices and banner visibility.
     */
    public void setVipList(List<ProductInfoBean> vipList, VipBannerBean vipBannerBean) {
        this.vipList = vipList;
        this.vipBannerBean = vipBannerBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        // Type 1 is the purchase card, 2 a title, 4 a VIP section title; every other value,
        // including unknown ones, falls through to the content layout.
        if (i == 1) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.act_dredge_vip_item_one,
                    viewGroup, false);
            holder = new ViewHolder(v);
        } else if (i == 2) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_dreage_vip_item_two, viewGroup, false);
            holder = new TitleViewHolder(v);
        } else if (i == 4) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_dreage_vip_item_four, viewGroup, false);
            holder = new TitleVipViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_dreage_vip_item_three, viewGroup, false);
            holder = new ContentViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // Dispatch goes by holder class rather than view type, so the purchase-card ViewHolder is
        // the final else branch.
        if (viewHolder instanceof TitleViewHolder) {
            initTitle(viewHolder, i);
        } else if (viewHolder instanceof ContentViewHolder) {
            initContent(viewHolder, i);
        } else if (viewHolder instanceof TitleVipViewHolder) {
            initTitleVip(viewHolder, i);
        } else {
            initVip(viewHolder, i);
        }
    }

    private void initTitleVip(RecyclerView.ViewHolder viewHolder, int i) {
        TitleVipViewHolder titleVipViewHolder = (TitleVipViewHolder) viewHolder;
        titleVipViewHolder.tv_title_vip.setText(list.get(i).getTitle());
    }

    private void initVip(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder viewHolder1 = (ViewHolder) viewHolder;
        // With any count other than three, the price labels keep their layout defaults and no
        // default selection is recorded here.
        if (vipList != null && vipList.size() == 3) {
            //获取vip的价格及相关信息
            vipDetailBean = vipList.get(0);
            viewHolder1.tv_one_month.setText(getMonth(vipDetailBean.getMonth()));
            viewHolder1.rb_money_one.setText("¥ " + vipDetailBean.getPrice());
            viewHolder1.tv_dis_one.setText(vipDetailBean.getDiscount() + "折");
            //二
            vipDetailBean1 = vipList.get(1);
            viewHolder1.tv_two_month.setText(getMonth(vipDetailBean1.getMonth()));
            viewHolder1.rb_money_two.setText("¥ " + vipDetailBean1.getPrice());
            viewHolder1.tv_dis_two.setText(vipDetailBean1.getDiscount() + "折");
            Spanned strC = Html.fromHtml("另送<strong><font color=#f01414>" + vipDetailBean1.getExtraMonth() + "</font></strong>个月");
            viewHolder1.tv_song_one.setText(strC);
            //三
            vipDetailBean2 = vipList.get(2);
            viewHolder1.tv_three_month.setText(getMonth(vipDetailBean2.getMonth()));
            viewHolder1.rb_money_three.setText("¥ " + vipDetailBean2.getPrice());
            viewHolder1.tv_dis_three.setText(vipDetailBean2.getDiscount() + "折");
            Spanned strfive = Html.fromHtml("另送<strong><font color=#f01414>" + vipDetailBean2.getExtraMonth() + "</font></strong>个月");
            viewHolder1.tv_song_five.setText(strfive);

            // Records the first option as the selection on every bind with three options, matching
            // the first radio button as the initial choice.
            getDefaultMoney();
        }

        // A new listener replaces the old one on each bind; it reads the cached beans when the
        // selection changes, not when it is bound.
        viewHolder1.rg_vip_money.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == viewHolder1.rb_money_one.getId()) {
                    getDefaultMoney();
                } else if (checkedId == viewHolder1.rb_money_two.getId()) {
                    if (vipDetailBean1 != null) {
                        money = vipDetailBean1.getPrice();
                        productno = vipDetailBean1.getProductno();
                    } else {
                        // Used only when the beans were never filled, so a selection still yields
                        // a price and product number.
                        money = "277";
                        productno = "1002";
                    }
                } else {
                    if (vipDetailBean2 != null) {
                        money = vipDetailBean2.getPrice();
                        productno = vipDetailBean2.getProductno();
                    } else {
                        money = "356";
                        productno = "1003";
                    }

                }
            }
        });

        LoginInfo loginUserBean = AppApplication.getLoginUserBean();
        String vip = loginUserBean.getVip();
        // An empty or "0" VIP value counts as not a member and shows the open panel; any other
        // value shows the renew panel with avatar, name and expiry.
        if (TextUtils.isEmpty(vip) || "0".equals(vip)) {
            viewHolder1.rl_open_vip.setVisibility(View.VISIBLE);
            viewHolder1.rl_renew_vip.setVisibility(View.GONE);
        } else {
            viewHolder1.rl_renew_vip.setVisibility(View.VISIBLE);
            viewHolder1.rl_open_vip.setVisibility(View.GONE);
            String end = loginUserBean.getEndtime();
            String useravatar = loginUserBean.getUseravatar();
            String username = loginUserBean.getUsername();
            Glide.with(mContext).load(useravatar).placeholder(R.drawable.defaulthead)
                    .error(R.drawable.defaulthead).into(viewHolder1.leftmenu_header_avatar);

            // The expiry line is left unchanged when the end time is empty, so a recycled view can
            // still show an earlier value.
            if (!TextUtils.isEmpty(end)) {
                String endtime = TimeUtil.toYYYYMMDD(end);
                viewHolder1.tv_vip_endtime.setText(endtime + "到期");
            }
            viewHolder1.tv_teacher_name.setText(username);
            viewHolder1.vipLogo.setImageResource(R.drawable.vipheader);

        }

        // The banner image and the extra-months row appear or hide together, depending only on
        // whether a banner was supplied.
        if (vipBannerBean != null) {
            viewHolder1.ll_yiq_img.setVisibility(View.VISIBLE);
            viewHolder1.ll_song_vip.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(mContext, viewHolder1.iv_yiq_img, vipBannerBean.getUrl());
        } else {
            viewHolder1.ll_yiq_img.setVisibility(View.GONE);
            viewHolder1.ll_song_vip.setVisibility(View.GONE);
        }
    }

    /**
     * Whole years are shown as years, anything else as months: 24 gives "2年", 6 gives "6月", and 0
     * gives "0年" because 0 % 12 is 0.
     */
    private String getMonth(int month) {
        if (month % 12 == 0) {
            return (month / 12) + "年";
        } else {
            return month + "月";
        }
    }

    /**
     * Selects the first option, falling back to fixed values when the first bean is null.
     */
    private void getDefaultMoney() {
        if (vipDetailBean != null) {
            money = vipDetailBean.getPrice();
            productno = vipDetailBean.getProductno();
        } else {
            money = "158";
            productno = "1001";
        }
    }

    /**
     * Read by the caller when purchasing; it reflects the last bind or radio change, whichever
     * came later.
     */
    public String getMoney() {
        return money;
    }

    public String getProductno() {
        return productno;
    }

    /**
     * The heading and body share one TextView: the heading is wrapped in bold colored HTML and the
     * body is appended right after it with no separator.
     */
    private void initContent(RecyclerView.ViewHolder viewHolder, int i) {
        ContentViewHolder viewHolder1 = (ContentViewHolder) viewHolder;
        String headcontent = list.get(i).getHeadcontent();
        String content = list.get(i).getContent();
        // Both strings go into Html.fromHtml unescaped, so any markup in them is rendered as well.
        Spanned strC = Html.fromHtml("<strong><font color=#333333>" + headcontent + "</font></strong>" + content);
        viewHolder1.tv_content.setText(strC);

    }

    private void initTitle(RecyclerView.ViewHolder viewHolder, int i) {
        TitleViewHolder viewHolder1 = (TitleViewHolder) viewHolder;
        viewHolder1.tv_title.setText(list.get(i).getTitle());
    }


    @Override
    public int getItemViewType(int position) {
        // The row's own type value becomes the view type, so the cases in onCreateViewHolder must
        // cover every value the data can hold.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of the purchase card: the three price radio buttons with their month,
     * discount and extra-month labels, the open and renew panels, and the banner area.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RadioGroup rg_vip_money;
        private final RadioButton rb_money_one;
        private final RadioButton rb_money_two;
        private final RadioButton rb_money_three;
        private final RelativeLayout rl_open_vip;
        private final RelativeLayout rl_renew_vip;
        private final ImageView leftmenu_header_avatar;
        private final TextView tv_teacher_name;
        private final TextView tv_vip_endtime;
        private final ImageView vipLogo;
        private final RelativeLayout rl_card_vip;
        private final TextView tv_dis_one;
        private final TextView tv_dis_two;
        private final TextView tv_dis_three;
        private final LinearLayout ll_song_vip;
        private final LinearLayout ll_yiq_img;
        private final AppCompatTextView tv_song_one;
        private final AppCompatTextView tv_song_five;
        private final TextView tv_three_month;
        private final TextView tv_two_month;
        private final TextView tv_one_month;
        private final AppCompatImageView iv_yiq_img;

        public ViewHolder(View itemView) {
            super(itemView);
            rg_vip_money = itemView.findViewById(R.id.rg_vip_money);
            rb_money_one = itemView.findViewById(R.id.rb_money_one);
            rb_money_two = itemView.findViewById(R.id.rb_money_two);
            rb_money_three = itemView.findViewById(R.id.rb_money_three);
            rl_open_vip = itemView.findViewById(R.id.rl_open_vip);
            rl_renew_vip = itemView.findViewById(R.id.rl_renew_vip);
            leftmenu_header_avatar = itemView.findViewById(R.id.leftmenu_header_avatar);
            tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            tv_vip_endtime = itemView.findViewById(R.id.tv_vip_endtime);
            vipLogo = itemView.findViewById(R.id.leftmenu_header_avatar_vip);
            rl_card_vip = itemView.findViewById(R.id.rl_card_vip);
            tv_dis_one = itemView.findViewById(R.id.tv_dis_one);
            tv_dis_two = itemView.findViewById(R.id.tv_dis_two);
            tv_dis_three = itemView.findViewById(R.id.tv_dis_three);
            ll_song_vip = itemView.findViewById(R.id.ll_song_vip);
            ll_yiq_img = itemView.findViewById(R.id.ll_yiq_img);
            tv_song_one = itemView.findViewById(R.id.tv_song_one);
            tv_song_five = itemView.findViewById(R.id.tv_song_five);
            tv_three_month = itemView.findViewById(R.id.tv_three_month);
            tv_two_month = itemView.findViewById(R.id.tv_two_month);
            tv_one_month = itemView.findViewById(R.id.tv_one_month);
            iv_yiq_img = itemView.findViewById(R.id.iv_yiq_img);
        }
    }

    /**
     * Holder for plain title rows; only one text view is looked up.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holder for VIP section title rows, filled by initTitleVip from the row's title.
     */
    public static class TitleVipViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title_vip;

        public TitleVipViewHolder(View itemView) {
            super(itemView);
            tv_title_vip = itemView.findViewById(R.id.tv_title_vip);
        }
    }
}
