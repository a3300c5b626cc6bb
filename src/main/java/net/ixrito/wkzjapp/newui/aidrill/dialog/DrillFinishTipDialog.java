/*
 * Shows a score in a dialog and closes it when the close icon is tapped. newInstance puts the
 * score string into the fragment arguments. onCreateView sets the window animation, removes the
 * title and clears the background before inflating the layout. onViewCreated then looks up the two
 * views, attaches the close handler and writes the formatted score, in that order.
 */
package net.ixrito.wkzjapp.newui.aidrill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import net.ixrito.wkzjapp.R;

public class DrillFinishTipDialog extends DialogFragment {

    private AppCompatTextView tv_score;
    private ImageView iv_close;

    /**
     * The score goes into the arguments bundle under the key "score" rather than into a field,
     * because arguments are kept when the system recreates the fragment.
     */
    public static DrillFinishTipDialog newInstance(String score) {
        DrillFinishTipDialog finishTipDialog = new DrillFinishTipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("score", score);
        finishTipDialog.setArguments(bundle);
        return finishTipDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.drill_finish_animation);
        }

        // A window feature has to be requested before the dialog's content view is set, so this
        // runs here, ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        View v = inflater.inflate(R.layout.aidrill_dialog_drill_finish_tip, container);
        return v;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must come first, because setListener and showScore both dereference the fields it
        // fills.
        findView(view);
        setListener();
        showScore();
    }

    private void showScore() {
        // The key matches the one written in newInstance; the string is passed through
        // String.format into the drill_score_add resource text.
        String score = getArguments().getString("score");
        tv_score.setText(String.format(getString(R.string.drill_score_add), score));
    }

    private void setListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void findView(View view) {
        tv_score = (AppCompatTextView) view.findViewById(R.id.tv_score);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
    }
}
