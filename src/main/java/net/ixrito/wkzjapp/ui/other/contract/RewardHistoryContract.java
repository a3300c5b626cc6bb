/*
 * Declares the roles for a reward history list: one Model fetch by id, one View callback taking
 * that same List of RewardPerson response, and a single public Presenter entry point, connectVM,
 * which takes an int id.
 */
package net.ixrito.wkzjapp.ui.other.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.RewardPerson;

import rx.Observable;

public interface RewardHistoryContract {

    interface Model extends BaseModel{

        Observable<BaseRespose<List<RewardPerson>>> getRewardHistory(int classiId);
    }

    interface View extends BaseView{
        void showRewardHistory(BaseRespose<List<RewardPerson>> respose);
    }

    abstract class Presenter extends BasePresenter<View, Model>{
        public abstract void connectVM(int live_id);

    }
}
