/*
 * A DialogFragment that shows a title, a body text and one button, with all three set through
 * newInstance arguments. When type is 1, the body is an HTML notice whose links are turned into
 * ClickableSpans. Tapping one reports to the listener's setClickableSpan instead of opening the
 * address. Any other type shows a permission list built from HTML line breaks, with no links. The
 * button reports to setYszcyListener. Neither callback dismisses the dialog, and outside touches
 * do not cancel it.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

public class YszcDialog extends DialogFragment implements View.OnClickListener {

    private String title;
    private int type;
    private String btnText;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_btn_text;
    private OnYszcClickListener onYszcClickListener;

    /**
     * The keys written here must match the ones read in onCreateView; keeping the values in
     * arguments lets them survive the fragment being recreated.
     */
    public static YszcDialog newInstance(String title, int type, String btnText) {

        YszcDialog txtDialog = new YszcDialog();
        Bundle args = new Bundle();
        args.putString("tag_title", title);
        args.putInt("type", type);
        args.putString("tag_text", btnText);
        txtDialog.setArguments(args);
        return txtDialog;
    }

    public void setOnYszcListener(OnYszcClickListener onYszcClickListener) {
        this.onYszcClickListener = onYszcClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before the view is inflated, as window features must be.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_yszc, container);
        // getArguments is null for an instance not built by newInstance, which makes the reads
        // below fail.
        Bundle arguments = getArguments();
        title = arguments.getString("tag_title");
        type = arguments.getInt("type");
        btnText = arguments.getString("tag_text");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up here, after onCreateView has read title, type and btnText, so
        // initView can use them.
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_btn_text = (TextView) view.findViewById(R.id.tv_btn_text);
        initView();
    }



    private void initView() {
        String s = "《微课之家隐私政策》";
        String scz = "欢迎来到微课之家，感谢您对微课之家的信任与支持！<br/><br/>为了提供给你更加优质和个性化的服务，我们会收集或使用你的搜索、浏览与购买等信息。<br/><br/>具体内容请您详阅<a href='http://static.policy-host.example/web/privacy_policy.html' style='text-decoration:none'><font color='#10A0FA'>" + s + "</font></a>" +
                "全文，我们已采用业内先进的信息保护措施，并会持续优化信息保护技术和安全管理流程，来保护您的个人信息安全";
        String sq="位置信息：根据位置推荐适合您的课程及服务<br/>设备信息：对设备进行账号安全防护和服务推送等<br/>存储权限：保存题目相关图片等信息<br/>录音信息：做作业时所使用的一种答题方式<br/>拍摄信息：用于解答题目或者师生的音视频互动";
        // Html.fromHtml turns each <br/> into a line break.
        Spanned spanned = Html.fromHtml(sq);
        tv_title.setText(title);
        // Only type 1 gets the linked notice; any other value falls through to the permission
        // list.
        if (type==1) {
            tv_content.setText(getClickableHtml(scz));
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        }else
            tv_content.setText(spanned);

        tv_btn_text.setText(btnText);
        tv_btn_text.setOnClickListener(this);
    }

    /**
     * 去掉URLSpan中的下划线
     */
    private void setLinkClickable(final SpannableStringBuilder spannable, URLSpan urlSpan) {
        // Start, end and flags are read before the URLSpan is removed, so the new span can cover
        // exactly the same range.
        int start = spannable.getSpanStart(urlSpan);
        int end = spannable.getSpanEnd(urlSpan);
        int flags = spannable.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (onYszcClickListener!=null)
                    onYszcClickListener.setClickableSpan();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colours the link text with app_base_color each time the span is drawn.
                ds.setColor(getResources().getColor(R.color.app_base_color));
                ds.setUnderlineText(false);
            }
        };
        // The URLSpan is removed and the new span takes its place.
        spannable.removeSpan(urlSpan);
        spannable.setSpan(clickableSpan, start, end, flags);
    }

    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Collects every URLSpan across the whole text, so each link in the HTML is replaced.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    @Override
    public void onClick(View v) {
        // Only tv_btn_text is given this listener, so the default branch is never reached.
        switch (v.getId()) {
            case R.id.tv_btn_text:
                if (onYszcClickListener != null) {
                    onYszcClickListener.setYszcyListener();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Both callbacks are optional; each call site checks that a listener was set.
     */
    public interface OnYszcClickListener {
        void setYszcyListener();
        void setClickableSpan();

    }
}
