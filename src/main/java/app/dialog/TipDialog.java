/*
 * Shows a full-window tip whose text is applied once the content view exists. The constructors
 * store the layout and message. onCreate inflates that layout when the dialog is first created and
 * calls updateText. updateText fills tv_loading only when that view exists and the message is
 * non-empty.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrorix.marriage.R;

public class TipDialog extends Dialog {

    /**
     * Set by the message constructors. A later change needs an updateText call after the dialog
     * has been created.
     */
    public String message;
    public final Context context;
    public TextView textView;
    /**
     * Inflated in onCreate rather than in the constructor. It must contain a view with id
     * tv_loading for the text to appear.
     */
    public final int layoutId;

    /**
     * The dialog fills the window. isCancel controls both back-key and outside-touch cancelling.
     */
    public TipDialog(Context context, int theme, int layoutId, boolean isCancel) {
        super(context, theme);
        this.context = context;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCancelable(isCancel);
        setCanceledOnTouchOutside(isCancel);
        this.layoutId = layoutId;
    }

    public TipDialog(Context context, String message, boolean isCancel) {
        this(context, R.style.TipDialogTheme, R.layout.dialog_tip, isCancel);
        this.message = message;
    }

    public TipDialog(Context context, String message) {
        // The two-argument form is never cancelable.
        this(context, R.style.TipDialogTheme, R.layout.dialog_tip, false);
        this.message = message;
    }

    public final void updateText() {
        // Before onCreate, textView is null and this does nothing. An empty or null message leaves
        // the view's layout visibility unchanged.
        if (textView != null && !TextUtils.isEmpty(message)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        textView = findViewById(R.id.tv_loading);
        updateText();
    }
}
