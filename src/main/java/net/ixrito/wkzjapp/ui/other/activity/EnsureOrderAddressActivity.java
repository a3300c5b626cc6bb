/*
 * Text-input screen configured entirely by its launch intent. The title, hint, toast text,
 * prefilled text and a type tag arrive as extras and are handed to the base input screen through
 * the getters. The entered text is posted as an InputEven carrying that type under
 * "input_ensure_order_address", and then the screen closes. Subscribers can tell which field was
 * edited by the type.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.ui.other.base.BaseInputActivity;

public class EnsureOrderAddressActivity extends BaseInputActivity{

    private String title;
    private String hint;
    private String toastText;
    private String type;
    private String orginalText;

    public static Intent getLaunchIntent(Context context, String title,String orginalText, String hint,String type,String toastText) {
        Intent intent = new Intent(context, EnsureOrderAddressActivity.class);
        intent.putExtra("tag_title",title);
        intent.putExtra("tag_hint",hint);
        intent.putExtra("tag_toast_text",toastText);
        intent.putExtra("type",type);
        intent.putExtra("tag_text",orginalText);
        return intent;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected String getInputHint() {
        return hint;
    }

    @Override
    protected String getToastText() {
        return toastText;
    }

    @Override
    protected void post(String text) {
        // The type travels with the text, so one event name can serve several order fields.
        mRxManager.post("input_ensure_order_address",new InputEven(text,type));
        finish();
    }

    @Override
    protected String getOrginalText() {
        return orginalText;
    }

    @Override
    public void initView() {
        // Extras are read before super.initView(), so the fields are set before the base setup can
        // ask for them.
        getIntentData();
        super.initView();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        title = intent.getStringExtra("tag_title");
        hint = intent.getStringExtra("tag_hint");
        toastText = intent.getStringExtra("tag_toast_text");
        type = intent.getStringExtra("type");
        orginalText = intent.getStringExtra("tag_text");
    }
}
