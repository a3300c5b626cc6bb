/*
 * Turns HTML question text into styled text for text views, and rewrites raw HTML strings before
 * that. parse and createHtmlTextView both run Html.fromHtml with an HtmlImageGetter bound to the
 * target view and a tag handler that does nothing. formatStr and formatNullStr strip the outer
 * paragraph tags and flatten tables into line breaks and spaces. The two methods differ only in
 * whether inner paragraphs become line breaks.
 */
package net.ixrito.wkzjapp.widegt.aidrill;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;

import org.xml.sax.XMLReader;

public class HtmlParseUtils {

    public static Spanned parse(String content, AppCompatTextView textView){
        return Html.fromHtml(content,new HtmlImageGetter(AppApplication.getAppContext(),textView),new Html.TagHandler() {
            @Override
            public void handleTag(boolean b, String s, Editable editable, XMLReader xmlReader) {

            }
        });
    }

    public static AppCompatTextView createHtmlTextView(Context context,String html){
        AppCompatTextView appCompatTextView=new AppCompatTextView(context);
        appCompatTextView.setTextColor(ContextCompat.getColor(context,R.color.text_color));
        // Text size is given in raw pixels from the px30 dimension, and setLineSpacing adds 10
        // pixels per line with a multiplier of 1.
        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.px30));
        appCompatTextView.setLineSpacing(10,1);
        appCompatTextView.setGravity(Gravity.CENTER_VERTICAL);
        appCompatTextView.setText(Html.fromHtml(html,new HtmlImageGetter(AppApplication.getAppContext(),appCompatTextView),new Html.TagHandler() {
            @Override
            public void handleTag(boolean b, String s, Editable editable, XMLReader xmlReader) {

            }
        }));
        return appCompatTextView;
    }

    /**
     * 去掉首尾的<p>与</p>标签，其余<p>换成换行，并处理表格
     * @param str 需适配str
     * @return
     */
    public static String formatStr(String str){
        // Repeated leading and trailing paragraph tags are all stripped; a null str throws a
        // NullPointerException.
        while (str.startsWith("<p>")){
            str = str.substring(3,str.length());
        }
        while (str.endsWith("</p>")){
            str = str.substring(0,str.length()-4);
        }
        // Example: <p>a</p><p>b</p> becomes a</p><p>b after trimming, then a<br/>b after this line
        // and the next. replaceAll takes a regex, but these patterns contain no special
        // characters.
        str = str.replaceAll("<p>","<br/>");
        str = str.replaceAll("</p>","");
        //进行表格处理<table><tr><td>asdada</td></tr></table>
        str=formatTable(str);
        return str;

    }

    /**
     *<table><tr><td>asdada</td></tr></table>
     *替换表格
     * @param str
     * @return
     */
    private static String formatTable(String str) {
        // Only exact lowercase tags without attributes are matched. Example:
        // <table><tr><td>x</td><td>y</td></tr></table> becomes <br/>, then three &nbsp; before x
        // and three before y, then <br/>, which puts each row on its own line with its cells
        // spaced apart.
        str=str.replaceAll("<table>","<br/>");
        str=str.replaceAll("</table>","");
        str=str.replaceAll("<tr>","");
        str=str.replaceAll("</tr>","<br/>");
        str=str.replaceAll("<td>","&nbsp;&nbsp;&nbsp;");
        str=str.replaceAll("</td>","");
        return str;
    }

    public static String formatNullStr(String str){
        while (str.startsWith("<p>")){
            str = str.substring(3,str.length());
        }
        while (str.endsWith("</p>")){
            str = str.substring(0,str.length()-4);
        }
        // Unlike formatStr, inner paragraphs are joined with nothing, so <p>a</p><p>b</p> yields
        // ab.
        str = str.replaceAll("<p>","");
        str = str.replaceAll("</p>","");
        //进行表格处理<table><tr><td>asdada</td></tr></table>
        str=formatTable(str);
        return str;
    }
}
