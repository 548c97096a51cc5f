/*
 * Builds a dialog from one fixed layout and returns the dialog from every setter, so callers chain
 * text and listener calls and then call show(). Both buttons go through click(), which reads the
 * current listener field at tap time, so listeners set after construction, or even after show(),
 * still take effect.
 */
package alert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telrorix.marriage.R;

/**
 * Confirm dialog: title, content, cancel and confirm buttons. Type 3 is a warning and shows the
 * warning sign. A button without a listener closes the dialog; with one, the listener decides.
 */
public class ConfirmDialog extends Dialog {

    public interface ClickListener {
        void onClick(ConfirmDialog dialog);
    }

    private final TextView title, content, confirm, cancel;
    private ClickListener confirmListener, cancelListener;

    public ConfirmDialog(Context context, int type) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        // Any type other than 3 sets the warning view to GONE, so it takes no space in the layout.
        findViewById(R.id.confirm_warning).setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        title = findViewById(R.id.confirm_title);
        content = findViewById(R.id.confirm_content);
        confirm = findViewById(R.id.confirm_ok);
        cancel = findViewById(R.id.confirm_cancel);
        // The lambda reads confirmListener when tapped rather than capturing it now, which is why
        // setConfirmClickListener works after construction.
        confirm.setOnClickListener(v -> click(confirmListener));
        cancel.setOnClickListener(v -> click(cancelListener));
    }

    private void click(ClickListener listener) {
        if (listener != null) {
            // With a listener set, the dialog stays open unless the listener dismisses it, as
            // GiftAction's confirm listener does before opening the certificate page.
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public ConfirmDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public ConfirmDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public ConfirmDialog setCancelText(String text) {
        cancel.setText(text);
        return this;
    }

    public ConfirmDialog setConfirmClickListener(ClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public ConfirmDialog setCancelClickListener(ClickListener listener) {
        cancelListener = listener;
        return this;
    }
}
