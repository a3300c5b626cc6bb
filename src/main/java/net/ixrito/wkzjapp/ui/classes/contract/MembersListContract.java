/*
 * Contract for a class's member list and its summary. The two flows are independent:
 * getMembersListDataRequest pages members filtered by role type into a MemberResponse, and
 * getClassDetail loads a ClassPreview whose BaseRespose wrapper is removed before it reaches
 * showClassDetail.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.MemberResponse;
import net.ixrito.wkzjapp.bean.classmember.Members;

import rx.Observable;

public interface MembersListContract {
	interface Model extends BaseModel{
		/**
		 * roleType narrows which members are returned, alongside the class id and page index.
		 */
		Observable<MemberResponse<List<Members>>> getMembersListData(int classId, int roleType,int pageIndex);
		Observable<BaseRespose<ClassPreview>> getClassDetail(int classId);
	}

	interface View extends BaseView{
		void returnMembersListData(MemberResponse<List<Members>> mem);
		void showClassDetail(ClassPreview classPreview);
	}

	abstract class Presenter extends BasePresenter<View,Model> {
		public abstract void getMembersListDataRequest(int classId, int roleType, int pageIndex);
		public abstract void getClassDetail(int classId);
	}
}
