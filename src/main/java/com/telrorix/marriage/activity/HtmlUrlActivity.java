/*
 * The type extra is parsed as an int notice id and fetched with msgDetail. The reply's title goes
 * in the title view, and its content is rendered as HTML in the WebView.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import toast.ToastUtil;

/**
 * A help page from the server's notices (msgDetail): the type is the notice id, e.g. "4" for the
 * recharge and withdrawal help. Its title is shown above its HTML content.
 */
public class HtmlUrlActivity extends BaseActivity implements HttpInterface {

    public static void start(Context context, String type) {
        // Passed as a string and parsed in onCreate, so it has to be decimal digits.
        context.startActivity(new Intent(context, HtmlUrlActivity.class).putExtra("type", type));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_html_url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Integer.parseInt throws NumberFormatException for non-numeric text, and for a missing
        // extra, which is null.
        HttpClient.msgDetail(Integer.parseInt(getIntent().getStringExtra("type")), this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        JSONObject page = JSON.parseObject(JSON.toJSONString(data.getData()));
        ((TextView) findViewById(R.id.title)).setText(page.getString("title"));
        ((WebView) findViewById(R.id.webView)).loadDataWithBaseURL(null, page.getString("content"), "text/html", "utf-8", null);
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        // Only shows a toast; the page stays blank.
        ToastUtil.error(this, msg).show();
    }
}
