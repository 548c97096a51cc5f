/*
 * The status line reports whether CertificateHelper finds a certificate file. Get code sends an
 * SMS to the account's phone, with its own anonymous callback. Confirm downloads the certificate,
 * with the typed code, to CertificateHelper's path, and reports back through this activity's
 * CertificateDownInterface methods. Those methods refresh the status line and show a toast.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.CertificateDownInterface;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import cert.CertificateHelper;
import toast.ToastUtil;

/**
 * The digital certificate: an SMS code to the account's phone (sendCodeNotPhone) is the token the
 * server signs the certificate for; the signed file is saved where CertificateHelper looks.
 */
public class CertificateActivity extends BaseActivity implements CertificateDownInterface {

    /**
     * Set on create and refreshed after each successful download.
     */
    private TextView status;
    private EditText code;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CertificateActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_certificate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = findViewById(R.id.cert_status);
        code = findViewById(R.id.code);
        showStatus();
        // Uses an anonymous HttpInterface because the activity implements
        // CertificateDownInterface, whose callbacks have different signatures.
        findViewById(R.id.get_code).setOnClickListener(v -> HttpClient.send_code_without_phone(new HttpInterface() {
            @Override
            public void onSuccess(String api, BaseResponseData data) {
                ToastUtil.success(CertificateActivity.this, "验证码已发送").show();
            }

            @Override
            public void onFailure(String api, String msg, String errorCode) {
                ToastUtil.error(CertificateActivity.this, msg).show();
            }
        }));
        // The path is worked out at click time, and the code is sent exactly as typed, even when
        // empty.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> HttpClient.downloadCertificate(code.getText().toString(),
                CertificateHelper.getCertificatePath(this), this));
    }

    /**
     * Checks for the file on every call, so it always reflects what is on disk.
     */
    private void showStatus() {
        status.setText(CertificateHelper.hasCertificate(this) ? "数字证书已安装" : "未安装数字证书");
    }

    @Override
    public void onSuccess() {
        // Checks again so the status line shows the newly saved file.
        showStatus();
        ToastUtil.success(this, "数字证书安装成功").show();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.error(this, msg).show();
    }
}
