/*
 * Keeps a list of VVTagParams for one page and mirrors it as VVTag child views inside a
 * CanvasBaseContainer. Each view is tagged with its params' tagid, and later calls use that tagid
 * to find it with findViewWithTag. show() stores the caller's list itself, so the other methods
 * read and change that same list object. addTag, removeTag and hideAll change the list and the
 * views together. The tag views report close, touch and click through three shared listeners.
 * These remove the tag, put only the touched tag in edit mode, or pass a trimmed copy of its
 * params to the outside VVTagListener.
 */
package wkb.core2.view;

import android.graphics.Matrix;

import java.util.List;
import java.util.UUID;

import net.calritix.vvview.VVTag;
import net.calritix.vvview.VVTagListener;
import net.calritix.vvview.VVTagParams;

import wkb.core2.export.ActionType;
import wkb.core2.util.DisplayUtil;

/**
 * 在目标View上添加VVTag<br>
 */
public class SuperVVTageView {
    /**
     * Null until show() sets it. Of the public methods, only hideAll and translate return early
     * when it is null.
     */
    private List<VVTagParams> currentVVTagParamsList;
    /**
     * Copied into params.editable when a view is built in showTags and when editable() is called.
     */
    private boolean editable;
    private CanvasBaseContainer baseView;
    private int pageIndex = 0;
    private VVTagListener vvTagListener;

    /**
     * Wired into every VVTag built by showTags, so a close click on any tag drops both its list
     * entry and its view.
     */
    private VVTag.OnCloseClickListener onTagCloseListener = new VVTag.OnCloseClickListener() {

        @Override
        public void onCloseClick(String tagid) {
            removeTag(tagid);
        }
    };

    private VVTag.OnTouchListener onTagTouchListener = new VVTag.OnTouchListener() {

        @Override
        public void onToch(String tagid) {
            activateTag(tagid);
        }
    };
    /**
     * Hands the listener a new VVTagParams that carries only the type, tagid and target of the
     * matching entry. When no listed entry has that tagid, it passes null.
     */
    private VVTag.OnTagClickListener onTagClickListener = new VVTag.OnTagClickListener() {
        @Override
        public void onTagClick(String tagid, boolean enablePlay) {
            if (vvTagListener != null) {
                VVTagParams srcParams = getParams(tagid);
                if (srcParams != null) {
                    VVTagParams params = new VVTagParams(srcParams.type);
                    params.tagid = srcParams.tagid;
                    params.target = srcParams.target;
                    vvTagListener.onTagClick(params, enablePlay);
                } else {
                    vvTagListener.onTagClick(null, enablePlay);
                }
            }
        }
    };

    public SuperVVTageView(CanvasBaseContainer baseView) {
        super();
        this.baseView = baseView;
        // Sets the static size unit shared by all VVTag instances to 20dp in pixels. The offsets
        // in regulatePostion are multiples of this value.
        VVTag.BASESIZE = DisplayUtil.dip2px(20.0F);
    }

    public void updateBaseView(CanvasBaseContainer baseView) {
        // Only swaps the container reference. Views already added stay in the old container, and
        // the list is not touched.
        if (this.baseView == null || !this.baseView.equals(baseView)) {
            this.baseView = baseView;
        }
    }

    /**
     * 显示VVTag<br>
     *
     * @param pageIndex 第几页
     */
    public void show(int pageIndex, List<VVTagParams> params) {
        this.pageIndex = pageIndex;
        this.currentVVTagParamsList = params;
        // Builds one view per entry. Views from an earlier show() are removed only if hideAll ran
        // first.
        showTags();
    }

    /**
     * 增加VVTag，返回其tagid
     */
    public String addTag(VVTagParams params) {
        // contains relies on VVTagParams.equals. An entry already in the list keeps its tagid;
        // only a new entry without one gets a random UUID.
        if (!currentVVTagParamsList.contains(params)) {
            if (null == params.tagid) {
                params.tagid = UUID.randomUUID().toString();
            }
            currentVVTagParamsList.add(params);
        }
        showTags(params);
        return params.tagid;
    }

    public void hideAll(boolean isSuddenly) {
        if (currentVVTagParamsList == null) {
            return;
        }
        for (VVTagParams params : currentVVTagParamsList) {
            // The view is removed but the entry stays in the list. Afterwards translate, animate
            // and activate calls find no view for it and skip it.
            VVTag vvTag = (VVTag) baseView.findViewWithTag(params.tagid);
            if (vvTag != null) {
                baseView.removeView(vvTag);
            }
        }
        // Empties the list given to show(), not a copy of it.
        if (isSuddenly) {
            currentVVTagParamsList.clear();
        }
    }

    public void editable(boolean editable) {
        this.editable = editable;
        // Sets the flag on every entry. showTags later copies this.editable again into any params
        // it builds.
        for (VVTagParams params : currentVVTagParamsList) {
            params.editable = editable;
        }
        if (!editable) {
            // 休眠所有VVTag
            activateTag("abcdefg1234567");
        }
    }

    /**
     * Makes the same call that editable(false) ends with, but leaves the editable flag as it is.
     */
    public void freeze() {
        activateTag("abcdefg1234567");
    }

    public void setVVTagListener(VVTagListener vvTagListener) {
        this.vvTagListener = vvTagListener;
    }

    public void translate(Matrix m) {
        if (currentVVTagParamsList == null) {
            return;
        }
        for (VVTagParams params : currentVVTagParamsList) {
            VVTag tag = (VVTag) baseView.findViewWithTag(params.tagid);
            // Skips a listed params that has no view in baseView, for example after hideAll(false).
            if (tag != null) {
                tag.translate(m);
            }
        }
    }

    /**
     * Only the tag whose id equals tagid runs animate(animate). Every other shown tag gets
     * animate(false), and entries without a view are skipped.
     */
    public void vvTagAnimate(String tagid, boolean animate) {
        for (VVTagParams params : currentVVTagParamsList) {
            VVTag tag = (VVTag) baseView.findViewWithTag(params.tagid);
            if (tag == null) {
                continue;
            }
            if (params.tagid.equals(tagid)) {
                tag.animate(animate);
            } else {
                tag.animate(false);
            }
        }
    }

    private void showTags() {
        for (VVTagParams params : currentVVTagParamsList) {
            // Entries from show() may lack a tagid. It is filled before the view is built, because
            // every later lookup finds the view by that id.
            if (null == params.tagid) {
                params.tagid = UUID.randomUUID().toString();
            }
            showTags(params);
        }
    }

    private void showTags(VVTagParams params) {
        params.editable = editable;
        VVTag vvTag = new VVTag(baseView.getContext());
        vvTag.initialize(params);
        // This view tag is the key that findViewWithTag uses in every other method here.
        vvTag.setTag(params.tagid);
        vvTag.setOnCloseClickListener(onTagCloseListener);
        vvTag.setOnTouchListener(onTagTouchListener);
        vvTag.setOnTagClickListener(onTagClickListener);
        baseView.addView(vvTag);
    }

    /**
     * 删除对象
     */
    private void removeTag(String tagid) {
        VVTagParams params = getParams(tagid);
        // When no entry matches, params is null; onClose then receives null instead of the removed
        // entry.
        currentVVTagParamsList.remove(params);
        VVTag vvTag = (VVTag) baseView.findViewWithTag(tagid);
        if (vvTag != null) {
            baseView.removeView(vvTag);
        }
        if (vvTagListener != null) {
            vvTagListener.onClose(params);
        }
    }

    /**
     * 得到VVTagParams
     */
    private VVTagParams getParams(String tagid) {
        VVTagParams target = null;
        // There is no break, so with duplicate tagids the last matching entry is returned.
        for (VVTagParams params : currentVVTagParamsList) {
            if (params.tagid.equals(tagid)) {
                target = params;
            }
        }
        return target;
    }

    /**
     * Turns edit mode on only for the tag with this id and off for every other shown tag. Entries
     * with no view in baseView are skipped.
     */
    private void activateTag(String tagid) {
        for (VVTagParams params : currentVVTagParamsList) {
            VVTag vvTag = (VVTag) baseView.findViewWithTag(params.tagid);
            if (vvTag == null) {
                continue;
            }
            if (params.tagid.equals(tagid)) {
                vvTag.editmodel(true);
            } else {
                vvTag.editmodel(false);
            }
        }
    }

    /**
     * ActionType->VVType
     */
    public int getVVType(int actionType) {
        // Action types other than the four listed reach default and yield VV_RIGHT.
        int vvtype = VVTagParams.VV_RIGHT;
        switch (actionType) {
            case ActionType.VVTAG_RIGHT:
                vvtype = VVTagParams.VV_RIGHT;
                break;
            case ActionType.VVTAG_WRONG:
                vvtype = VVTagParams.VV_WRONG;
                break;
            case ActionType.VVTAG_AUDIO:
                vvtype = VVTagParams.VV_AUDIO;
                break;
            case ActionType.VVTAG_VIDEO:
                vvtype = VVTagParams.VV_VIDEO;
                break;
            default:
                break;
        }
        return vvtype;
    }

    /**
     * 根据交过点修正其相对定位
     */
    public float[] regulatePostion(int actionType, float regX, float regY) {
        float xPosition = regX;
        float yPosition = regY;
        float base = VVTag.BASESIZE;
        // Example with BASESIZE 40 px: a right or wrong mark at (100, 200) gives a left-top of
        // (60, 100). Audio, video and other types return the point unchanged.
        switch (actionType) {
            case ActionType.VVTAG_RIGHT:
                // 左移1个单位长度，上移2.5个单位长度
                xPosition = regX - base;
                yPosition = regY - 2.5f * base;
                break;
            case ActionType.VVTAG_WRONG:
                // 左移1个单位长度，上移2.5个单位长度
                xPosition = regX - base;
                yPosition = regY - 2.5f * base;
                break;
            default:
                break;
        }
        float[] lefttop = new float[2];
        lefttop[0] = xPosition;
        lefttop[1] = yPosition;
        return lefttop;
    }
}
