/*
 * Collects a search keyword and returns it to the caller as an activity result. The hint depends
 * on the type extra. The keyboard's search action and the search icon both trim the text and
 * finish with result code 20001, while cancel finishes without setting a result.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;

public class SearchActivity extends BaseActivity {
    @Bind(R.id.et_search)
    AppCompatEditText et_search;

    @Override
    public int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // A missing type extra gives 0, which matches neither case and leaves the layout's hint in
        // place.
        int kind = getIntent().getIntExtra("type", 0);
        switch (kind){
            case 0x201://微课
                et_search.setHint("搜微课");
                break;
            case 0x204://资源
                et_search.setHint("搜资源");
                break;
            default:
                break;

        }

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        setResultSearch("",TextUtils.isEmpty(et_search.getText().toString().trim())?"":et_search.getText().toString().trim());
                        break;
                    default:
                        break;
                }
                // Returning false lets the editor also apply its default handling of the action.
                return false;
            }
        });
    }



    @OnClick({R.id.tv_cancel, R.id.iv_search})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_search:
              setResultSearch("",TextUtils.isEmpty(et_search.getText().toString().trim())?"":et_search.getText().toString().trim());
                break;
            default:
                break;
        }
    }


    /**
     * Both callers pass kind as an empty string, so reskind always comes back empty; keyword is
     * the trimmed text, which may be empty.
     */
    private void setResultSearch(String kind,String key){
        Intent intent = new Intent();
        intent.putExtra("reskind",kind);
        intent.putExtra("keyword",key);

        setResult(20001, intent);
        finish();
    }
}
