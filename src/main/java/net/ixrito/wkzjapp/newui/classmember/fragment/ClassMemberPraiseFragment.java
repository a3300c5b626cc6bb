/*
 * Creates a tab fragment that stores a class id and type in its arguments and supplies its layout
 * resource. lazyLoad and initPresenter are empty, so no data is loaded.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.os.Bundle;

import com.bilibili.annotation.annotation.Explain;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.wkzjapp.R;

/**
 * 点评表扬fragment
 */
@Explain(createtime = "18/8/22",creator = "DevA",desc = "点评表扬")
public class ClassMemberPraiseFragment extends BaseLazyFragment {

    /**
     * Puts clsid and type into the arguments under those keys. No code in this class reads them
     * back.
     */
    public static ClassMemberPraiseFragment newInstance(int clsid, int type) {
        ClassMemberPraiseFragment classMemberPraiseFragment = new ClassMemberPraiseFragment();
        Bundle args = new Bundle();
        args.putInt("clsid", clsid);
        args.putInt("type", type);
        classMemberPraiseFragment.setArguments(args);
        return classMemberPraiseFragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_member_praise;
    }

    @Override
    public void initPresenter() {

    }


}
