/*
 * Abstract order confirmation screen. It shows payment options from getPayType in a single-choice
 * list framed by the subclass's header and footer views, shows the price through initPayPrice, and
 * calls pay when the pay button is clicked. initView sets the title and creates wxapi from
 * AppConfig.APP_ID before building the list and price. The option the user selects is kept in the
 * protected currentReward.
 */
package net.ixrito.wkzjapp.ui.other.base;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppConfig;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Reward;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonLineDecoration;

public abstract class BaseOrderEnsureActivity extends BaseActivity {
    protected IWXAPI wxapi;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.ir)
    IRecyclerView ir;
    private CommonRecycleViewAdapter<Reward> adapter;

    @Bind(R.id.tv_price)
    AppCompatTextView tv_price;

    @Override
    public int getLayoutId() {
        return R.layout.act_base_order_ensure;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        initHeadr();

        wxapi = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID);
        initRecyclerView();
        initPayPrice(tv_price);

    }


    private void initHeadr() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.ensure_order));
    }


    @OnClick({R.id.tv_pay})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    protected abstract List<Reward> getPayType();

    public abstract void pay();

    /**
     * Set only while binding a row whose reward is chosen. It stays null until such a row is
     * bound, and after a tap it changes only once the list rebinds.
     */
    protected Reward currentReward;

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Reward>(this, R.layout.item_pay_type,
                getPayType()) {
            @Override
            public void convert(ViewHolderHelper helper, final Reward reward) {
                helper.setImageResource(R.id.iv_logo, reward.getDrawable());
                helper.setText(R.id.tv_title, reward.getTitle());
                CheckBox cb = helper.getView(R.id.cb);
                cb.setChecked(reward.isChoose());
                if (reward.isChoose()) {
                    currentReward = reward;
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gives single choice: tapping B while A is current clears A and marks B.
                        // The full refresh then rebinds every row, so B's box is ticked, A's box
                        // is cleared and currentReward becomes B.
                        if (null != currentReward) {
                            currentReward.setChoose(false);
                        }

                        reward.setChoose(true);
                        notifyDataSetChanged();
                    }
                });

            }
        };

        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.addItemDecoration(new CommonLineDecoration(this));
        // With pull-to-refresh and load-more both off, the list is a fixed set of options between
        // the header and footer.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);
        ir.addHeaderView(getHeader());
        ir.addFooterView(getFooter());
    }

    protected abstract View getHeader();


    protected abstract View getFooter();

    protected abstract void initPayPrice(TextView tv_price);

}
