/*
 * Shows a two-button prompt from its own layout and passes each tap to the IBindPhoneNumClick
 * listener, if one is set. Without a listener, cancel closes the dialog and bind does nothing. The
 * listener is a plain field, so it must be set again after the fragment is recreated.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ixrito.wkzjapp.R;

/**
 * Asks the user to bind a phone number first, with "cancel" and "bind" buttons.
 */
public class BindPhoneNumDialogFragment extends DialogFragment {
    private IBindPhoneNumClick bindPhoneNumClick;

    public void setBindPhoneNumClick(IBindPhoneNumClick bindPhoneNumClick) {
        this.bindPhoneNumClick = bindPhoneNumClick;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bind_phone_num, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener takes over cancel completely, including closing the dialog if it
                // wants that.
                if (bindPhoneNumClick != null) {
                    bindPhoneNumClick.cancel(v);
                } else {
                    // Allowing state loss avoids the exception a plain dismiss throws once the
                    // host's state has been saved.
                    dismissAllowingStateLoss();
                }
            }
        });
        view.findViewById(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here closes the dialog on bind; that is left to the listener.
                if (bindPhoneNumClick != null) {
                    bindPhoneNumClick.toBind(v);
                }
            }
        });
        return view;
    }
}
