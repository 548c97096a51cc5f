/*
 * Shows whether an Alipay account is bound to the user and offers one button to bind or unbind it.
 * Each query result sets bindState, and bindState decides what the button does: confirm and
 * unbind, or start VerifyHelper's bind flow. Server replies for both the query and the unbind come
 * back to this activity's onSuccess and onFailure. These stop the refresh spinner and the progress
 * dialog before updating the screen. A successful bind or unbind triggers a new query, so the
 * screen always reflects the server. Pull-to-refresh runs the same query.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import alert.ConfirmDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import toast.ToastUtil;

import prefs.AppPreferences;
import util.DensityUtils;

import verify.VerifyHelper;

import app.dialog.TipDialog;

public class AliBindActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, HttpInterface {

    @BindView(R.id.bind_result)
    TextView bind_result;

    @BindView(R.id.btn_op)
    TextView btn_op;

    @BindView(R.id.bind_intro)
    TextView bind_intro;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.ali_avater)
    ImageView ali_avater;

    /**
     * Rebuilt on every unbind tap, so the field holds only the most recent dialog.
     */
    private ConfirmDialog confirmDialog;

    private VerifyHelper verifyHelper;
    private TipDialog progressDialog;

    // 1: an Alipay account is bound, 2: no account is bound
    private int bindState = -1;

    @OnClick(R.id.btn_op)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_op:
                if (bindState == 1) {

                    confirmDialog = new ConfirmDialog(AliBindActivity.this, 3).setTitleText("提示")
                            .setContentText(" 确认解绑支付宝？ ")
                            .setConfirmText("解绑")
                            .setCancelText("取消")
                            .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                                @Override
                                public void onClick(ConfirmDialog dialog) {
                                    // The confirm dialog is closed before the progress dialog
                                    // opens, so the two are never shown together.
                                    dialog.dismiss();
                                    progressDialog.show();
                                    // A successful unbind lands in the "relieveAlipay" case of
                                    // onSuccess, which queries the binding again.
                                    HttpClient.relieveAlipay(AliBindActivity.this);
                                }
                            });
                    confirmDialog.show();

                } else if (bindState == 2) {
                    progressDialog.show();
                    // The helper's onFailed dismisses the dialog. A successful flow ends in
                    // onSuccess.
                    verifyHelper.bindAlipay();
                }
                break;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AliBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_alipay;
    }

    private void initView() {
        progressDialog = new TipDialog(this, "请稍等");
        verifyHelper = new VerifyHelper(this);
        verifyHelper.setListener(new VerifyHelper.VerifyListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailed(String error) {
                progressDialog.dismiss();
                ToastUtil.error(AliBindActivity.this, error).show();
            }

            @Override
            public void onSuccess() {
                // The progress dialog shown before bindAlipay stays up until this query's reply
                // dismisses it in onSuccess or onFailure.
                HttpClient.queryAlipayBind(AliBindActivity.this);
            }
        });

        refreshLayout.setColorSchemeResources(R.color.color_red, R.color.progressbar_grey, R.color.color_gold, R.color.color_blue, R.color.progressbar_grey);
        refreshLayout.setOnRefreshListener(this);
        // The spinner is started by hand because setRefreshing does not call onRefresh, so the
        // first query is made explicitly on the next line.
        refreshLayout.setRefreshing(true);
        HttpClient.queryAlipayBind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open dialog from outliving the destroyed activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        HttpClient.queryAlipayBind(this);
    }

    @Override
    public void onFailure(String apiName, String message, String code) {
        // Both indicators are cleared whichever call failed; bindState keeps its last value, so
        // the button keeps its last mode.
        refreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        ToastUtil.error(AliBindActivity.this, message).show();
    }

    @Override
    public void onSuccess(String apiName, BaseResponseData data) {
        refreshLayout.setRefreshing(false);
        progressDialog.dismiss();

        switch (apiName) {
            case "pay/app/alipay/queryAlipay":
                // A null result means no Alipay account is bound.
                if (data.getData() == null) {
                    bindState = 2;

                    bind_result.setText("未绑定支付宝账号");
                    btn_op.setText("立即绑定");
                    bind_intro.setVisibility(View.VISIBLE);
                    DensityUtils.loadImage(this, R.mipmap.icon_alipay_default, ali_avater);
                } else {
                    bindState = 1;

                    btn_op.setText("解除绑定");
                    bind_intro.setVisibility(View.INVISIBLE);

                    // Serialising and parsing again turns whatever object the response holds into
                    // a JSONObject, so its fields can be read by name.
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                    String ali_name = jsonObject.getString("nickName");
                    String ali_url = jsonObject.getString("avatar");
                    AvaterUtils.loadAvater(this, ali_url, ali_avater);

                    if (!TextUtils.isEmpty(ali_name)) {
                        bind_result.setText(ali_name);
                    } else {
                        // When Alipay supplies no nickname, the IM name of the logged-in account
                        // is used. If the provider has no user info, the label keeps its previous
                        // text.
                        UserInfo userInfo = NimUIKitImpl.getUserInfoProvider().getUserInfo(AppPreferences.getAccount());
                        if (userInfo != null) {
                            bind_result.setText(userInfo.getName());
                        }
                    }
                }
                break;
            case "pay/app/alipay/relieveAlipay":
                // The state is re-queried instead of being set locally, so the button and labels
                // follow the server's answer.
                HttpClient.queryAlipayBind(this);
                break;
        }
    }
}
