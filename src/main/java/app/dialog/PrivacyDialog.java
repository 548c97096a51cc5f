/*
 * Shows the bundled privacy.html page in a WebView inside a dialog that the back key and outside
 * touches cannot close. Only its three buttons act. Agree calls OnPrivacyListener.onAgree and then
 * dismisses. Refuse calls onCancel and leaves the dialog open for the caller to handle. The close
 * icon dismisses without any callback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.telrorix.marriage.R;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    public final Context context;
    public ImageView closeButton;
    public WebView webView;
    public Button refuseButton;
    public Button agreeButton;
    /**
     * Without a listener, agree and refuse do nothing; only the close icon still dismisses.
     */
    public OnPrivacyListener listener;

    public interface OnPrivacyListener {
        void onAgree();

        void onCancel();
    }

    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so that addContentView supplies the width and height rules.
        View view = inflater.inflate(R.layout.dialog_privacy, null, false);
        this.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both flags are off, so outside taps and the system cancel path leave the dialog up.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Swallow the back key so the dialog can only be closed by its buttons
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        closeButton = view.findViewById(R.id.iv_close);
        webView = view.findViewById(R.id.webView);
        refuseButton = view.findViewById(R.id.btn_cancel);
        agreeButton = view.findViewById(R.id.btn_agree);
        closeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        // Links tapped inside the page load in this same WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl("file:///android_asset/privacy.html");
    }

    public void setPrivacyListener(OnPrivacyListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // After closing, outside-touch cancelling is switched back on; setCancelable stays false.
        super.dismiss();
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btn_agree:
                if (listener != null) {
                    listener.onAgree();
                    dismiss();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
