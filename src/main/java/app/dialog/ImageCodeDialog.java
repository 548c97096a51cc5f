/*
 * Shows a captcha image with a text input, requests a new image over HTTP when refresh is tapped,
 * and passes the typed text with the captcha's uuid to a listener. The image and its uuid arrive
 * together in the "appCode" reply, which calls showCaptcha. showCaptcha shows the dialog, stores
 * the uuid and clears the input, so each confirm pairs the typed text with the uuid of the most
 * recently loaded image.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import toast.ToastUtil;
import util.DensityUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;

public class ImageCodeDialog extends Dialog implements HttpInterface {

    public ImageView codeImage;

    public EditText codeInput;

    public final Context context;

    public OnCodeConfirmListener listener;

    public String uuid;

    public ImageCodeDialog(Context context) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.dialog_image_code);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        initViews();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public final void initViews() {

        codeImage = (ImageView) findViewById(R.id.code_image);

        codeInput = (EditText) findViewById(R.id.code);

        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests only when the image view exists; the reply comes back to this dialog's
                // onSuccess.
                if (codeImage != null) {
                    HttpClient.getVerifyCode(ImageCodeDialog.this);
                }
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = codeInput.getText().toString();
                // Empty input shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.make(context, "请先输入人机验证码").show();
                } else {
                    // Without a listener, a non-empty confirm does nothing and the dialog stays
                    // open. With one, the dialog closes before the listener runs.
                    if (listener != null) {
                        dismiss();
                        listener.onConfirm(text, uuid);
                    }
                }
            }
        });
    }

    public void setListener(OnCodeConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a Base64 image and its uuid. Clearing the input stops an answer typed for an earlier
     * image being sent with the new uuid.
     */
    public void showCaptcha(String imageBase64, String uuid) {
        super.show();
        this.uuid = uuid;
        if (codeImage != null) {
            codeImage.setImageBitmap(DensityUtils.base64ToBitmap(imageBase64));
        }
        codeInput.setText("");
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        switch (api) {
            case "appCode":
                // Serialises and reparses the payload to read the "img" and "uuid" keys.
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                String base64 = jsonObject.getString("img");
                String uuid = jsonObject.getString("uuid");
                showCaptcha(base64, uuid);
                break;
        }
    }

    @Override
    public void onFailure(String method, String msg, String errorCode) {
        // A failure of any request only shows the message; the current image stays.
        ToastUtil.make(context, msg).show();
    }

    public interface OnCodeConfirmListener {
        void onConfirm(String code, String uuid);
    }

}
