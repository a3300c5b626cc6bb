/*
 * Shows a list of banks read from bundled assets and hands the tapped bank's name and code back to
 * the activity waiting for a result. initView sets up the title bar, parses the bank list JSON,
 * loads a map of logo files keyed by bank code, and then builds the list. Each row looks up its
 * logo by bank code and falls back to a default file. Tapping a row sets RESULT_OK with the name
 * under "name" and the code under "extra", then finishes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.AssetsUtils;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Bank;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonLineDecoration;

public class BankListActivity extends BaseActivity{



    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Parsed from the asset JSON in getAssetsData. It stays null if parsing yields nothing, and
     * the list is then left empty.
     */
    private List<Bank> bankList;
    /**
     * Logo file locations keyed by bank code. Each row's convert reads it when the row is bound,
     * so it must be loaded before any row appears.
     */
    private Map<String,String> fileUrlMap;
    private String defaultFileUrl;

    @Override
    public int getLayoutId() {
        return R.layout.act_bank_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        intiHeader();
        // Must run before initRecyclerView, which hands bankList to the adapter straight away.
        getAssetsData();
        initRecyclerView();
        writeData();
    }

    private void getAssetsData() {
        String json = AssetsUtils.getJsonFromFile(this, "bank_reg/banlist.txt");
        fileUrlMap = AssetsUtils.getFileUrlMap(this, "bank_info", "default.png");
        defaultFileUrl = AssetsUtils.getDefaultFileUrl(this, "bank_info", "default.png");
        Gson gson = new Gson();
        bankList = gson.fromJson(json, new TypeToken<List<Bank>>() {
        }.getType());
    }

    private void writeData() {

    }

    private void initRecyclerView() {
        CommonRecycleViewAdapter<Bank> adapter = new CommonRecycleViewAdapter<Bank>(this,R.layout.item_add_bank_card) {
            @Override
            public void convert(ViewHolderHelper helper, final Bank bank) {
                helper.setText(R.id.tv_bank_name,bank.getBankName());
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                // A bank whose code has no entry in fileUrlMap shows defaultFileUrl instead. The
                // map is queried twice: once for the null test and once for the value.
                ImageLoaderUtils.display(BankListActivity.this,iv_logo,fileUrlMap.get(bank.getBankCode())==null?defaultFileUrl:fileUrlMap.get(bank.getBankCode()));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("name",bank.getBankName());
                        intent.putExtra("extra",bank.getBankCode());
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.addItemDecoration(new CommonLineDecoration(this));
        if (bankList!=null)adapter.replaceAll(bankList);
    }

    private void intiHeader() {
        ntb.setTitleText(getString(R.string.bank_list));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }





}
