/*
 * Abstract dialog fragment that inflates a shared layout with a message and two buttons from the
 * resource context held by AppContextHolder. It sends both button clicks to onButtonClicked and
 * turns the back key into onBackPressed followed by dismissal. Subclasses fill in content in
 * setupViews, which runs after the views are found and their listeners attached, so the three view
 * fields are already set when it runs.
 */
package app.rules;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * 基类 继承自 DialogFragment
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    public TextView messageView = null;
    public Button okButton = null;
    public Button cancelButton = null;

    @Override
    public void onClick(View v) {
        onButtonClicked(v);
    }

    /**
     * 子类处理按钮点击
     *
     * @param view View.
     */
    public abstract void onButtonClicked(View view);

    /**
     * 子类填充 view 的显示内容
     */
    public abstract void setupViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a resource context nothing is inflated and the fragment shows no content view.
        if (AppContextHolder.getResourceContext() == null) {
            return null;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Touching outside does not close the dialog; it closes through its buttons or the
            // back key handler.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(this);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        View view = LayoutInflater.from(AppContextHolder.getResourceContext()).inflate(DialogResourceIds.hw_dtm_dialog, container, false);
        messageView = view.findViewById(ResourceIds.hw_dtm_dialog_content_tv);
        cancelButton = view.findViewById(ResourceIds.hw_dtm_dialog_cancel_tv);
        okButton = view.findViewById(ResourceIds.hw_dtm_dialog_ok_tv);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        setupViews();
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            dismiss();
        }
        // Returning true for every key code, not only back, makes the dialog consume all key
        // events it receives.
        return true;
    }

    /**
     * 按下返回键时回调，之后 dialog 被 dismiss
     */
    public abstract void onBackPressed();
}
