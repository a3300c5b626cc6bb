package net.ixrito.wkzjapp.app;

import net.ixrito.wkzjapp.bean.SimpleClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页班级页选中的班级和班级列表，供班级里的其他页面取用
 */
public class SimpleClassHolder {

    private SimpleClassInfo simpleClassInfo;
    private List<SimpleClassInfo> simpleClassList = new ArrayList<>();

    public SimpleClassInfo getSimpleClassInfo() {
        return simpleClassInfo;
    }

    public void setSimpleClassInfo(SimpleClassInfo simpleClassInfo) {
        this.simpleClassInfo = simpleClassInfo;
    }

    public List<SimpleClassInfo> getSimpleClassList() {
        return simpleClassList;
    }

    public void setSimpleClassList(List<SimpleClassInfo> simpleClassList) {
        this.simpleClassList = simpleClassList == null ? new ArrayList<SimpleClassInfo>() : simpleClassList;
    }
}
