/*
 * Contract for searching classes by free text, one page at a time. The Presenter's
 * getClassSearchDataRequest takes the same text and page index as the Model query, and
 * returnClassSearchData receives the full BaseRespose holding the result list.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.ClasssSearch;

import rx.Observable;

public interface ClassSearchContract {
	interface Model extends BaseModel {
		Observable<BaseRespose<List<ClasssSearch>>> getClassSearchData(String text,int pageIndex);
	}

	interface View extends BaseView {
		void returnClassSearchData(BaseRespose<List<ClasssSearch>> classsSearch);
	}

	abstract class Presenter extends BasePresenter<View, Model> {
		public abstract void getClassSearchDataRequest(String text,int pageIndex);
	}
}
