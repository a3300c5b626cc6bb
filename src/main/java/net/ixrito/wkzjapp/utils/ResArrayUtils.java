/*
 * Builds lists of beans and string arrays from app resources for share panels, the record "more"
 * menu, tab titles, subject pickers and storage-usage rows, plus a fixed color palette. The share
 * and record lists read parallel resource arrays through getResArray and pair the entries by
 * index, so each array must hold at least as many items as the description array that the loop
 * runs over. The subject lists mark beans as chosen while they build them. No state is kept
 * between calls: every call rereads the resources and builds a new result, except that
 * getStoreSpaceData can return null.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ShareBean;
import net.ixrito.wkzjapp.bean.StoreSpaceBean;
import net.ixrito.wkzjapp.bean.anstoques.SubjectBean;
import net.ixrito.wkzjapp.bean.record.RecordMoreBean;

/**
 * 描述：解析资源工具类
 */
public class ResArrayUtils {


    /**
     * 获取班级成员QRCode分享平台数据
     * @param context
     * @return
     */
    public static List<ShareBean> getClassMemberQrCodeShareWay(Context context) {
        // The loop stops one short of the description count, so the last configured entry is never
        // added. With 5 descriptions, only indexes 0 to 3 become beans.
        List<ShareBean> list = new ArrayList<>();
        String[] shareIconDesc = context.getResources().getStringArray(R.array.qrcode_share_icon_desc);
        int[] shareIconId = getResArray(context, R.array.qrcode_share_icon_id);
        String[] shareType = context.getResources().getStringArray(R.array.qrcode_share_icon_type);
        for (int i = 0; i < shareIconDesc.length - 1; i++) {
            ShareBean bean = new ShareBean();
            bean.setDesc(shareIconDesc[i]);
            bean.setImgres(shareIconId[i]);
            bean.setType(shareType[i]);
            list.add(bean);
        }
        return list;
    }


    /**
     * 获取微课详情分享平台数据
     * @param context
     * @return
     */
    public static List<ShareBean> getMicroLessonDetailShareWay(Context context) {
        // Pairs entries the same way as the QR-code list and also leaves out the last description
        // entry.
        List<ShareBean> list = new ArrayList<>();
        String[] shareIconDesc = context.getResources().getStringArray(R.array.microlesson_share_icon_desc);
        int[] shareIconId = getResArray(context, R.array.microlesson_share_icon_id);
        String[] shareType = context.getResources().getStringArray(R.array.microlesson_share_icon_type);
        for (int i = 0; i < shareIconDesc.length - 1; i++) {
            ShareBean bean = new ShareBean();
            bean.setDesc(shareIconDesc[i]);
            bean.setImgres(shareIconId[i]);
            bean.setType(shareType[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * 获取微课视频详情分享平台数据
     * @param context
     * @return
     */
    public static List<ShareBean> getMicroLessonVideoDetailShareWay(Context context) {
        // Reads the same three arrays as getMicroLessonDetailShareWay but loops over the full
        // length, so this list has one more bean than that one.
        List<ShareBean> list = new ArrayList<>();
        String[] shareIconDesc = context.getResources().getStringArray(R.array.microlesson_share_icon_desc);
        int[] shareIconId = getResArray(context, R.array.microlesson_share_icon_id);
        String[] shareType = context.getResources().getStringArray(R.array.microlesson_share_icon_type);
        for (int i = 0; i < shareIconDesc.length; i++) {
            ShareBean bean = new ShareBean();
            bean.setDesc(shareIconDesc[i]);
            bean.setImgres(shareIconId[i]);
            bean.setType(shareType[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * 获取课题记录更多列表数据
     * @param context
     * @return
     */
    public static List<RecordMoreBean> getRecordMoreWay(Context context) {
        // Icon ids and descriptions are paired by index, so the icon array needs at least as many
        // entries as the description array.
        List<RecordMoreBean> list = new ArrayList<>();
        String[] shareIconDesc = context.getResources().getStringArray(R.array.record_more_icon_desc);
        int[] shareIconId = getResArray(context, R.array.record_more_icon_id);
        for (int i = 0; i < shareIconDesc.length; i++) {
            RecordMoreBean bean = new RecordMoreBean(shareIconId[i], shareIconDesc[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * 获取课题记录颜色
     * @param context
     * @return
     */

    public static List<Integer> getRecordColor(Context context) {
        // Builds a fixed palette of 16 colors without reading any resource. Each hex string is
        // parsed into an ARGB int, and the order of the adds is the order of the list.
        List<Integer> list = new ArrayList<>();
        list.add(Color.parseColor("#000000"));
        list.add(Color.parseColor("#FFFFFF"));
        list.add(Color.parseColor("#A09C8F"));
        list.add(Color.parseColor("#CF2C1E"));
        list.add(Color.parseColor("#EC662B"));
        list.add(Color.parseColor("#EACC44"));
        list.add(Color.parseColor("#9D6B45"));
        list.add(Color.parseColor("#AA7898"));
        list.add(Color.parseColor("#153976"));
        list.add(Color.parseColor("#3A696E"));
        list.add(Color.parseColor("#7E925D"));
        list.add(Color.parseColor("#00B3F7"));
        list.add(Color.parseColor("#FF3B2F"));
        list.add(Color.parseColor("#FFFF00"));
        list.add(Color.parseColor("#0000FF"));
        list.add(Color.parseColor("#00FF00"));
        return list;
    }

    /**
     * 获取班级成员页签标题
     * @param context
     * @return
     */
    public static String[] getClassMemberTabArray(Context context){
        return context.getResources().getStringArray(R.array.classes_member_tab);
    }

    public static String[] getRemarkTabArray(Context context){
        return context.getResources().getStringArray(R.array.remark_tab);
    }

    /**
     * Resolves each item of a typed array to its resource id. An item that is not a resource
     * reference becomes 0. The returned array has the same length as the typed array.
     */
    private static int[] getResArray(Context context, int array) {
        TypedArray typedArray = context.getResources().obtainTypedArray(array);
        int[] shareIconId = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            shareIconId[i] = typedArray.getResourceId(i, 0);
        }
        return shareIconId;
    }

    /**
     * 获取所有学科数据
     */
    public static List<SubjectBean> getSubjectList(Context context, String subjectName) {
        // With a null or empty name, the first subject is chosen. Otherwise every subject equal to
        // the name is chosen, and none is if no entry matches. For the name "B" over {"A","B"},
        // only index 1 is chosen.
        List<SubjectBean> list = new ArrayList<>();
        String[] subjectArray = context.getResources().getStringArray(R.array.all_subject);
        for (int i = 0; i < subjectArray.length; i++) {
            SubjectBean bean = new SubjectBean(subjectArray[i]);
            if (TextUtils.isEmpty(subjectName)) {
                if (i == 0) {
                    bean.setChoose(true);
                }
            } else {
                if (subjectName.equals(subjectArray[i])) {
                    bean.setChoose(true);
                }
            }
            list.add(bean);

        }
        return list;
    }

    public static String[] getStringArray(Context context, int arrId){
        return context.getResources().getStringArray(arrId);
    }

    public static List<SubjectBean> getSubList(Context context, List<String> sublist) {
        // A null or empty input gives an empty list. Otherwise the method makes one bean per
        // string, in order, and marks only the first as chosen.
        List<SubjectBean> list = new ArrayList<>();

        if (null!=sublist&&sublist.size()>0) {
            for (int i = 0; i < sublist.size(); i++) {
                SubjectBean bean = new SubjectBean(sublist.get(i));

                if (i == 0) {
                    bean.setChoose(true);
                }
                list.add(bean);

            }
        }

        return list;
    }


    public static List<StoreSpaceBean> getStoreSpaceData(Context context, List<String> useSpace){
        // Pairs each description with the usage string at the same index, but only when the two
        // sizes are equal. A null list or a size mismatch makes the method return null instead of
        // an empty list.
        List<StoreSpaceBean> beans = new ArrayList<StoreSpaceBean>();
        String[] dasc = context.getResources().getStringArray(R.array.store_space_icon_desc);

        // This if has no braces, so it governs the whole for loop, and the else below belongs to
        // it.
        if(null!=useSpace&&dasc.length==useSpace.size())
        for (int i = 0; i < dasc.length; i++) {
            StoreSpaceBean sp = new StoreSpaceBean(dasc[i],useSpace.get(i));
            beans.add(sp);
        }else{
            beans=null;
        }
        return beans;
    }

}
