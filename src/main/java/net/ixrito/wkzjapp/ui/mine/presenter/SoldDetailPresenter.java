/*
 * Loads one page of sale records for an item and marks where each purchase day starts and ends, so
 * the view can group records by day. Days are compared as purchase times formatted with the
 * dateFormatYMD pattern. The flags are set on the records in place before the envelope reaches
 * mView.showSoldDetail.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SoldDetail;
import net.ixrito.wkzjapp.ui.mine.contract.SoldDetailContract;

import rx.functions.Func1;

public class SoldDetailPresenter extends SoldDetailContract.Presenter {

    @Override
    public void getSoldDetail(int start, int itemid) {
        mModel.getSoldDetail(start, itemid)
                .map(new Func1<BaseRespose<List<SoldDetail>>, BaseRespose<List<SoldDetail>>>() {
                    @Override
                    public BaseRespose<List<SoldDetail>> call(BaseRespose<List<SoldDetail>> listBaseRespose) {
                        // A null or empty list skips the marking, and the envelope is returned as
                        // received.
                        List<SoldDetail> data = listBaseRespose.getData();
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                SoldDetail soldDetail = data.get(i);
                                String formatTime = formatTime(soldDetail.getPurchasetime());

                                // The first record always opens a group. Each later record is
                                // compared with the one before it.
                                if (i == 0) {
                                    soldDetail.setFirst(true);
                                } else {
                                    SoldDetail soldDetail1 = data.get(i - 1);
                                    String formatTime1 = formatTime(soldDetail1.getPurchasetime());

                                    // A day change closes the previous group and opens a new one.
                                    // For example, days A, A, B mark record 0 first, record 1 last
                                    // and record 2 first. Flags are only ever set to true here,
                                    // and the final record is not marked last by this loop.
                                    if (!formatTime1.equals(formatTime)) {
                                        soldDetail1.setLast(true);
                                        soldDetail.setFirst(true);
                                    }
                                }
                            }
                        }
                        return listBaseRespose;
                    }
                })
                .subscribe(new RxSubscriber<BaseRespose<List<SoldDetail>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<SoldDetail>> listBaseRespose) {
                        mView.showSoldDetail(listBaseRespose);
                    }
                });
    }

    /**
     * Reduces a purchase time to the dateFormatYMD form, so records from the same day compare
     * equal as strings.
     */
    private String formatTime(String purchasetime) {
        return TimeUtil.getStringByFormat(purchasetime,
                TimeUtil.dateFormatYMD);
    }
}
