/*
 * Renders chat messages of sub type 66 or 17 as system-notice cards and wires what tapping or
 * long-pressing a card does. getCustomViewType parses the message content as JSON and maps its
 * "biztype" to one of the eight values in viewTypeArray. getCustomView compares its position
 * argument against those values to pick a layout, and it parses the content with Gson into a
 * SystemNotice that it caches on the message body as extra data. Most cards hand the notice to
 * noticeJump on tap and to noticeLongClick on long press, which offers to delete the message from
 * its conversation. The same array sizes the view type count and decides when the sender's head
 * and name are hidden.
 */
package net.ixrito.wkzjapp.alichat.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.MyFollowActivity;
import net.ixrito.wkzjapp.utils.MyUtils;

import org.json.JSONObject;

/**
 * 自定义聊天界面中系统通知消息的展示、点击跳转及长按删除操作。
 */
public class ChattingOperationCustom extends IMChattingPageOperateion {
    private static final String TAG = "ChattingOperationCustomSample";
    /**
     * IM kit taken from the LoginSampleHelper singleton once, when the object is built.
     */
    YWIMKit mIMKit;

    /**
     * Entry i holds the value i. getCustomViewType returns these values, getCustomView branches on
     * them, and getCustomViewTypeCount, needHideHead and needHideName derive from them, so editing
     * an entry changes all of those together.
     */
    private final int[] viewTypeArray = new int[]{0, 1, 2, 3, 4, 5, 6, 7};


    public ChattingOperationCustom(Pointcut pointcut) {
        super(pointcut);
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
    }


    /**
     * Marks every reply bar item whose id is 6003 as hidden and clears its click listener before
     * passing the list on to the superclass, so that item neither shows nor reacts.
     */
    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, YWConversation conversation, List<ReplyBarItem> itemList) {
        for (ReplyBarItem item : itemList) {
            if (item.getItemId() == 6003) {
                item.setNeedHide(true);
                item.setOnClicklistener(null);
            }
        }
        return super.getCustomReplyBarItemList(fragment, conversation, itemList);
    }

    @Override
    public View getCustomView(final Fragment fragment, final YWMessage message, View convertView, int position, YWContactHeadLoadHelper headLoadHelper) {

        // Each branch compares position with a value from viewTypeArray, which is the same set
        // getCustomViewType returns. Index 0 has no branch of its own and is handled by the final
        // else.
        if (position == viewTypeArray[2]) {
            ViewHolder1 viewHolder1 = null;
            // A view is inflated only when there is nothing to recycle, and its holder is stored
            // as the tag. The cast in the else branch assumes a recycled view was built by this
            // same branch, so each layout must keep its own holder type.
            if (convertView == null) {
                viewHolder1 = new ViewHolder1();
                convertView = View.inflate(fragment.getActivity(), R.layout.item_system_notice_tinyclass, null);
                viewHolder1.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder1.tv_tiny_cls_name = (TextView) convertView.findViewById(R.id.tv_tiny_cls_name);
                viewHolder1.tv_tiny_cls_desc = (TextView) convertView.findViewById(R.id.tv_tiny_cls_desc);
                viewHolder1.root = (LinearLayout) convertView.findViewById(R.id.root);
                viewHolder1.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
                viewHolder1.ll_desc = (LinearLayout) convertView.findViewById(R.id.ll_desc);
                viewHolder1.tv_subject = (AppCompatTextView) convertView.findViewById(R.id.tv_subject);
                convertView.setTag(viewHolder1);
            } else {
                viewHolder1 = (ViewHolder1) convertView.getTag();
            }

            SystemNotice systemNotice;
            // The parsed notice is stored back on the message body, so later binds of the same
            // message reuse it instead of running Gson again. Both paths yield the same
            // SystemNotice for the rest of the branch.
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);
            }
            viewHolder1.tv_title.setText(systemNotice.getTitle());
            // getExtra() is dereferenced without a check, so a notice shown in this layout needs
            // an extra object in its JSON.
            viewHolder1.tv_tiny_cls_name.setText(systemNotice.getExtra().getTitle());
            int subjectBgRes = MyUtils.getSubjectBackgroundRes(systemNotice.getExtra().getSubjectdesc());
            viewHolder1.tv_subject.setBackgroundResource(subjectBgRes);
            viewHolder1.tv_subject.setText(systemNotice.getExtra().getSubjectdesc());
            viewHolder1.tv_tiny_cls_desc.setText(systemNotice.getExtra().getGradedesc() + " " + systemNotice.getExtra().getBookletdesc());

            // The cover is a quarter of the screen width at a 16:9 ratio. For example, a 1080 px
            // wide screen gives 1080 / 4 = 270 px wide and 270 * 9 / 16 = 151.875, cast down to
            // 151 px high.
            int w = DisplayUtil.getScreenWidth(fragment.getActivity());
            int img_w = w / 4;
            int img_h = (int) (img_w * 9.0 / 16.0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder1.iv_cover.getLayoutParams();
            params.width = img_w;
            params.height = img_h;
            viewHolder1.iv_cover.setLayoutParams(params);
            ImageLoaderUtils.display(fragment.getActivity(), viewHolder1.iv_cover, systemNotice.getExtra().getThumbsmall());

            // Anonymous listener classes can only capture final locals, so the notice is copied
            // into a final variable before the listeners are set.
            final SystemNotice finalSystemNotice = systemNotice;
            viewHolder1.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeJump(fragment.getActivity(), finalSystemNotice);
                }
            });

            viewHolder1.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    noticeLongClick(message, fragment, finalSystemNotice);
                    // Returning true consumes the long press, so the framework does not also
                    // deliver the click when the finger lifts.
                    return true;
                }
            });
        } else if (position == viewTypeArray[3]) { //布置作业
            ViewHolder2 viewHolder2 = null;
            if (convertView == null) {
                viewHolder2 = new ViewHolder2();
                convertView = View.inflate(fragment.getActivity(), R.layout.item_system_notice_assign_homework, null);
                viewHolder2.tv_tiny_cls_name = (TextView) convertView.findViewById(R.id.tv_tiny_cls_name);
                viewHolder2.tv_tiny_cls_desc = (TextView) convertView.findViewById(R.id.tv_tiny_cls_desc);
                viewHolder2.root = (LinearLayout) convertView.findViewById(R.id.root);
                viewHolder2.cti = (CircleTextImageView) convertView.findViewById(R.id.cti);
                viewHolder2.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }

            SystemNotice systemNotice;
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);
                Log.i("eee", content);
            }
            viewHolder2.tv_title.setText(systemNotice.getTitle());
            viewHolder2.tv_tiny_cls_name.setText(systemNotice.getExtra().getTitle());

            // Takes characters 5 to 15 of the time string and turns dashes into slashes. A value
            // shaped like "YYYY-MM-DD hh:mm:ss" becomes "MM/DD hh:mm". The string needs at least
            // 16 characters, and an empty one yields "". The same rule applies to the end time on
            // the next line.
            String st = TextUtils.isEmpty(systemNotice.getExtra().getStarttime()) ? "" : systemNotice.getExtra().getStarttime().substring(5, 16).replace("-", "/");
            String et = TextUtils.isEmpty(systemNotice.getExtra().getEndtime()) ? "" : systemNotice.getExtra().getEndtime().substring(5, 16).replace("-", "/");
            viewHolder2.tv_tiny_cls_desc.setText(String.format("%s - %s", st, et));
            // The fill color is set from the subject even when the subject is empty. The chip is
            // then hidden below and shows only the first character of the subject when there is
            // one.
            viewHolder2.cti.setFillColor(YWChannel.getResources().getColor(MyUtils.getSubjectBackgroundColor(systemNotice.getExtra().getSubjectdesc())));

            // Visibility is set in both branches because a recycled row may still carry the
            // previous notice's state.
            if (!TextUtils.isEmpty(systemNotice.getExtra().getSubjectdesc())) {
                viewHolder2.cti.setVisibility(View.VISIBLE);
                viewHolder2.cti.setText(systemNotice.getExtra().getSubjectdesc().substring(0, 1));
            } else {
                viewHolder2.cti.setVisibility(View.GONE);
            }
            final SystemNotice finalSystemNotice1 = systemNotice;
            viewHolder2.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeJump(fragment.getActivity(), finalSystemNotice1);
                }
            });

            viewHolder2.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    noticeLongClick(message, fragment, finalSystemNotice1);
                    return true;
                }
            });
        } else if (position == viewTypeArray[4]) { //我的关注
            ViewHolder3 viewHolder3 = null;
            if (convertView == null) {
                viewHolder3 = new ViewHolder3();
                convertView = View.inflate(fragment.getActivity(), R.layout.item_system_notice_follow, null);
                viewHolder3.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                viewHolder3.root = (RelativeLayout) convertView.findViewById(R.id.root);
                viewHolder3.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                convertView.setTag(viewHolder3);
            } else {
                viewHolder3 = (ViewHolder3) convertView.getTag();
            }

            SystemNotice systemNotice;
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);
                Log.i("eee", content);
            }
            viewHolder3.tv_desc.setText(systemNotice.getContent());
            ImageLoaderUtils.display(fragment.getActivity(), viewHolder3.iv_logo, systemNotice.getExtra().getUseravatar());

            // The click on this card ignores the notice and always opens MyFollowActivity. Only
            // the long press uses the notice, for the dialog title.
            final SystemNotice finalSystemNotice2 = systemNotice;
            viewHolder3.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(fragment.getActivity(), MyFollowActivity.class);
                    fragment.getActivity().startActivity(it);
                }
            });

            viewHolder3.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    noticeLongClick(message, fragment, finalSystemNotice2);
                    return true;
                }
            });
        } else if (position == viewTypeArray[1]) {
            ViewHolder0 viewHolder0 = null;
            if (convertView == null) {
                viewHolder0 = new ViewHolder0();
                convertView = View.inflate(fragment.getActivity(), R.layout.item_system_notice, null);
                viewHolder0.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder0.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                viewHolder0.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder0.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                viewHolder0.root = (RelativeLayout) convertView.findViewById(R.id.root);
                viewHolder0.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
                convertView.setTag(viewHolder0);
            } else {
                viewHolder0 = (ViewHolder0) convertView.getTag();
            }

            SystemNotice systemNotice;
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);
                Log.i("eee", content);
            }

            viewHolder0.tv_title.setText(systemNotice.getTitle());
            viewHolder0.tv_desc.setText(systemNotice.getContent());
            // Every path sets tv_reason's visibility, because recycled rows would otherwise keep
            // the reason from an earlier notice. An empty type and type "1" both hide it. Any
            // other value shows the audit info after the label.
            if (TextUtils.isEmpty(systemNotice.getExtra().getType())) { //没值就不显示
                viewHolder0.tv_reason.setVisibility(View.GONE);
            } else {
                //1：审核通过，其他：审核不通过
                if (("1").equals(systemNotice.getExtra().getType())) {
                    viewHolder0.tv_reason.setVisibility(View.GONE);
                } else {
                    viewHolder0.tv_reason.setVisibility(View.VISIBLE);

                    viewHolder0.tv_reason.setText("拒绝理由: " + systemNotice.getExtra().getAuditinfo());
                }

            }


            // Shows a relative day label built from the message timestamp, not a time taken from
            // the notice.
            viewHolder0.tv_time.setText(formatTime(message.getTimeInMillisecond()));
            ImageLoaderUtils.display(fragment.getActivity(), viewHolder0.iv_logo, systemNotice.getExtra().getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo);

            final SystemNotice finalSystemNotice1 = systemNotice;
            viewHolder0.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeJump(fragment.getActivity(), finalSystemNotice1);
                }
            });

            viewHolder0.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    noticeLongClick(message, fragment, finalSystemNotice1);
                    return true;
                }
            });
        } else if (position == viewTypeArray[5]) { //我的余额
            ViewHolder4 viewHolder4 = null;
            if (convertView == null) {
                viewHolder4 = new ViewHolder4();
                convertView = View.inflate(fragment.getActivity(), R.layout.item_system_notice_deposit, null);
                viewHolder4.tv_name = (AppCompatTextView) convertView.findViewById(R.id.tv_name);
                viewHolder4.tv_num = (AppCompatTextView) convertView.findViewById(R.id.tv_num);
                viewHolder4.tv_account = (AppCompatTextView) convertView.findViewById(R.id.tv_account);
                viewHolder4.tv_deposit_time = (AppCompatTextView) convertView.findViewById(R.id.tv_deposit_time);
                viewHolder4.tv_end_time = (AppCompatTextView) convertView.findViewById(R.id.tv_end_time);
                viewHolder4.root = (LinearLayout) convertView.findViewById(R.id.root);
                viewHolder4.tv_status = (AppCompatTextView) convertView.findViewById(R.id.tv_status);
                viewHolder4.tv_end_time_desc = (AppCompatTextView) convertView.findViewById(R.id.tv_end_time_desc);
                convertView.setTag(viewHolder4);
            } else {
                viewHolder4 = (ViewHolder4) convertView.getTag();
            }

            SystemNotice systemNotice;
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                KLog.i("eee", content + "");
                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);

            }
            // Appending "" turns the money value into text, so setText receives a string rather
            // than a number.
            viewHolder4.tv_num.setText(systemNotice.getExtra().getMoney() + "");
            viewHolder4.tv_name.setText(systemNotice.getExtra().getRealname());
            String typeDesc = "";
            // Maps the type code to a payment label. Any value other than "10" or "20" leaves the
            // label empty, and the account is still shown after two spaces.
            switch (systemNotice.getExtra().getType()){
                case "10"://10：支付宝 20：微信
                    typeDesc = "支付宝";
                    break;

                case "20"://10：支付宝 20：微信
                    typeDesc = "微信";
                    break;
            }
            viewHolder4.tv_account.setText(typeDesc + "  " + systemNotice.getExtra().getAccount());
            // The end-time field is first filled with the pay time. Status "20" overwrites it with
            // the encash memo and relabels it. A status other than "10" or "20" keeps the pay
            // time, leaves the status text empty and leaves the label text unchanged.
            viewHolder4.tv_deposit_time.setText(systemNotice.getExtra().getTradetime());
            viewHolder4.tv_end_time.setText(systemNotice.getExtra().getPaytime());
            String statusDesc = "";

            switch (systemNotice.getExtra().getStatus()){
                case "10"://10：提现成功 20：提现失败
                    statusDesc = "提现成功";
                    viewHolder4.tv_end_time.setText(systemNotice.getExtra().getPaytime());
                    viewHolder4.tv_end_time_desc.setText("到账时间");
                    break;

                case "20"://10：提现成功 20：提现失败
                    statusDesc = "提现失败";
                    viewHolder4.tv_end_time.setText(systemNotice.getExtra().getEncashmemo());
                    viewHolder4.tv_end_time_desc.setText("失败原因");
                    break;
            }
            viewHolder4.tv_status.setText(statusDesc);

            final SystemNotice finalSystemNotice = systemNotice;
            viewHolder4.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeJump(fragment.getActivity(), finalSystemNotice);
                }
            });

            viewHolder4.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    noticeLongClick(message, fragment, finalSystemNotice);
                    return true;
                }
            });
        }
        else if (position == viewTypeArray[6]) { //智慧沙龙内容更新消息
            ViewHolder5 viewHolder5 = null;
            if (convertView == null) {
                viewHolder5 = new ViewHolder5();
                // ViewHolder5 is shared with the next branch, which inflates a different layout.
                // Both layouts need tv_title and root ids. Root is held as a plain View so either
                // layout's root type fits.
                convertView = View.inflate(fragment.getActivity(), R.layout.item_trends_invite_to_answer, null);
                viewHolder5.tv_title = (AppCompatTextView) convertView.findViewById(R.id.tv_title);
                viewHolder5.root = convertView.findViewById(R.id.root);
                convertView.setTag(viewHolder5);
            } else {
                viewHolder5 = (ViewHolder5) convertView.getTag();
            }

            SystemNotice systemNotice;
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                KLog.i("eee", content + "");
                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);

            }
            viewHolder5.tv_title.setText(systemNotice.getTitle());

            final SystemNotice finalSystemNotice = systemNotice;
            viewHolder5.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeJump(fragment.getActivity(), finalSystemNotice);
                }
            });

            viewHolder5.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    noticeLongClick(message, fragment, finalSystemNotice);
                    return true;
                }
            });
        }

        else if (position == viewTypeArray[7]) { //智慧沙龙发布微课消息
            ViewHolder5 viewHolder5 = null;
            if (convertView == null) {
                viewHolder5 = new ViewHolder5();
                convertView = View.inflate(fragment.getActivity(), R.layout.item_trends_publish_micro_lesson, null);
                viewHolder5.tv_title = (AppCompatTextView) convertView.findViewById(R.id.tv_title);
                viewHolder5.root = convertView.findViewById(R.id.root);
                convertView.setTag(viewHolder5);
            } else {
                viewHolder5 = (ViewHolder5) convertView.getTag();
            }

            SystemNotice systemNotice;
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                KLog.i("eee", content + "");
                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);

            }
            viewHolder5.tv_title.setText(systemNotice.getTitle());

            final SystemNotice finalSystemNotice = systemNotice;
            viewHolder5.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeJump(fragment.getActivity(), finalSystemNotice);
                }
            });

            viewHolder5.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    noticeLongClick(message, fragment, finalSystemNotice);
                    return true;
                }
            });
        } else {
            // Fallback for index 0 and any value without a branch: inflates item_default with an
            // empty ViewHolder0. Nothing is bound and no listeners are set, so these rows do not
            // react to taps.
            if (convertView == null) {
                ViewHolder0 viewHolderBase = new ViewHolder0();
                convertView = View.inflate(fragment.getActivity(), R.layout.item_default, null);
                convertView.setTag(viewHolderBase);
            } else {
                ViewHolder0 viewHolderBase = (ViewHolder0) convertView.getTag();
            }
        }
        return convertView;
    }


    @Override
    public int getCustomViewType(YWMessage msg) {
        // Only sub types 66 and 17 are examined. All other messages go straight to the superclass.
        if (msg.getSubType() == 66 || msg.getSubType() == 17) {
            String bizType = null;
            // Invalid JSON or a missing "biztype" key throws inside the try. The exception is
            // swallowed and bizType stays null, so the message falls through to the superclass
            // type.
            try {
                String content = msg.getMessageBody().getContent();
                JSONObject obj = new JSONObject(content);
                bizType = obj.getString("biztype");
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(bizType)) {
                // Each known biztype maps to one array index. Two codes, 501013 and 501014, share
                // index 2 and therefore the same card layout.
                if (bizType.equals("505006")) {
                    return viewTypeArray[1];
                } else if (bizType.equals("501013") || bizType.equals("501014")){
                    return viewTypeArray[2];
                } else if (bizType.equals("508002")) {//布置作业
                    return viewTypeArray[3];
                } else if (bizType.equals("510002")) {//我的关注
                    return viewTypeArray[4];
                } else if (bizType.equals("512002")) {//我的余额
                    return viewTypeArray[5];
                }
                else if (bizType.equals("519001")) {// 智慧沙龙内容更新
                    return viewTypeArray[6];
                }
                else if (bizType.equals("520001")) {// 智慧沙龙发布微课
                    return viewTypeArray[7];
                } else {
                    // A parsed but unrecognised biztype still counts as a custom type (index 0),
                    // so it is drawn with the default layout rather than by the superclass.
                    return viewTypeArray[0];
                }
            }
        }
        return super.getCustomViewType(msg);
    }

    /**
     * 长按通知时弹出删除菜单
     */
    private void noticeLongClick(final YWMessage message, Fragment fragment, SystemNotice finalSystemNotice) {
        // Mirrors the sub type filter in getCustomViewType. For any other message the long press
        // shows nothing.
        if (message.getSubType() == 66 || message.getSubType() == 17) {
            final String[] strs = {"删除通知"};
            // Looks the conversation up again by the message's conversation id through the kit
            // held by LoginSampleHelper. The result may be null, which the dialog handler checks.
            final YWConversation conversation = LoginSampleHelper.getInstance().getIMKit().getConversationService().getConversationByConversationId(message.getConversationId());
            new WxAlertDialog.Builder(fragment.getActivity()).
                    setTitle(finalSystemNotice.getTitle()).setItems(strs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Bounds-checks the tapped index against the single-item array before
                    // comparing labels, so only the "删除通知" entry can trigger a delete.
                    if (which < strs.length) {
                        if ("删除通知".equals(strs[which])) {
                            if (conversation != null) {
                                // Deletes through the conversation's message loader. If the lookup
                                // found no conversation, a toast reports the failure instead.
                                conversation.getMessageLoader().deleteMessage(message);
                            } else {
                                IMNotificationUtils.getInstance().showToast(fragment.getActivity(), "删除失败，请稍后重试");
                            }

                        }
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // The negative button only cancels the dialog and changes nothing.
                    dialog.cancel();
                }
            }).create()
                    .show();
        }
    }

    /**
     * 跳转
     */
    private void noticeJump(Context activity, SystemNotice finalSystemNotice) {
        // Every card except the follow card and the default layout routes its tap here. The whole
        // notice is handed to JumpManager, with false as the third argument.
        JumpManager.getInstance().handleChat(activity, finalSystemNotice, false);
    }

    /**
     * 时间格式
     */
    private String formatTime(long lastTime) {
        String formatTimeStr = null;
        long todayTime = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int, so the arithmetic does not
        // overflow before it is widened to long. Shifting by exactly one day from the current
        // time, rather than to a midnight, is enough because only the calendar day of the result
        // is compared below.
        long yesdodayTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        long tomorrowTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        // 按日期比较，而不是精确到毫秒
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        // The message day and the three reference days are all reduced to yyyyMMdd strings in the
        // default time zone. A message sent late on the previous evening therefore matches the
        // yesterday string and reads "昨天", however few hours have passed.
        String lastDay = dayFormat.format(new Date(lastTime));
        if (lastDay.equals(dayFormat.format(new Date(todayTime)))) {
            formatTimeStr = "今天";
        } else if (lastDay.equals(dayFormat.format(new Date(yesdodayTime)))) {
            formatTimeStr = "昨天";
        } else if (lastDay.equals(dayFormat.format(new Date(tomorrowTime)))) {
            formatTimeStr = "明天";
        } else {
            // Days other than today, yesterday and tomorrow get the weekday name from pattern "E"
            // in the default locale. It is followed by a space and the TimeUtil dateFormatM_D
            // string, with any slashes replaced by dashes.
            String timeStr = TimeUtil.getStringByFormat(lastTime, TimeUtil.dateFormatM_D);
            SimpleDateFormat sdf = new SimpleDateFormat("E");
            String dateStr = sdf.format(new Date(lastTime));
            formatTimeStr = dateStr + " " + timeStr.replace("/", "-");
        }
        return formatTimeStr;
    }

    @Override
    public int getCustomViewTypeCount() {
        // Returns 9, the eight values in viewTypeArray plus one.
        return viewTypeArray.length + 1;
    }

    @Override
    public boolean needHideHead(int viewType) {
        // True for each of the eight values 0 to 7, so no custom notice card shows a sender
        // avatar. Any other type is left to the superclass.
        if (viewType == viewTypeArray[0] || viewType == viewTypeArray[1] || viewType == viewTypeArray[2] || viewType == viewTypeArray[3] || viewType == viewTypeArray[4] || viewType == viewTypeArray[5] || viewType == viewTypeArray[6] || viewType == viewTypeArray[7]) {
            return true;
        } else {
            return super.needHideHead(viewType);
        }
    }

    @Override
    public boolean needHideName(int viewType) {
        // Same set of values as needHideHead, so the sender name is hidden for exactly the same
        // cards that hide the avatar.
        if (viewType == viewTypeArray[0] || viewType == viewTypeArray[1] || viewType == viewTypeArray[2] || viewType == viewTypeArray[3] || viewType == viewTypeArray[4] || viewType == viewTypeArray[5] || viewType == viewTypeArray[6] || viewType == viewTypeArray[7]) {
            return true;
        } else {
            return super.needHideName(viewType);
        }
    }

    /**
     * Holder for the audit-result card (index 1). The default layout also stores an empty instance
     * as its tag, so the two branches share this type.
     */
    public static class ViewHolder0 {
        private TextView tv_title;
        private TextView tv_reason;
        private TextView tv_desc;
        private TextView tv_time;
        private ImageView iv_logo;
        private RelativeLayout root;
    }

        /**
         * Holder for the card at index 2. The cover image is resized on every bind, not only when
         * the view is inflated.
         */
        public static class ViewHolder1 {
        private TextView tv_title;
        private TextView tv_tiny_cls_name;
        private TextView tv_tiny_cls_desc;
        private LinearLayout root, ll_desc;
        private ImageView iv_cover;
        private AppCompatTextView tv_subject;

    }

    /**
     * Holder for the homework card at index 3. cti is the colored circle that shows the first
     * character of the subject.
     */
    public static class ViewHolder2 {
        private TextView tv_tiny_cls_name;
        private TextView tv_tiny_cls_desc;
        private TextView tv_title;
        private LinearLayout root;
        private CircleTextImageView cti;
    }

    /**
     * Holder for the follow card at index 4, which binds only the content text and the avatar.
     */
    public static class ViewHolder3 {
        private TextView tv_desc;
        private ImageView iv_logo;
        private RelativeLayout root;
    }

    /**
     * Holder for the balance card at index 5. tv_end_time and tv_end_time_desc are rewritten by
     * the status switch on each bind.
     */
    public static class ViewHolder4 {
        private AppCompatTextView tv_name, tv_num, tv_account, tv_deposit_time, tv_end_time, tv_status, tv_end_time_desc;
        private LinearLayout root;
    }

    /**
     * Holder shared by the two card types at indexes 6 and 7. Each inflates its own layout but
     * binds only the title and the root listeners.
     */
    public static class ViewHolder5 {
        private AppCompatTextView tv_title;
        private View root;
    }
}
