/*
 * Takes the notice id from the intent and asks the server for that notice once, on create. It
 * fills the title and content views from the reply's map.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import toast.ToastUtil;

/** A broadcast notice opened from its chat bubble: its title and text (im/app/getOsNoticeInfo). */
public class BroadcastMsgDetailActivity extends BaseActivity implements HttpInterface {

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, BroadcastMsgDetailActivity.class);
        // Stored as an int extra; onCreate reads it back with 0 as the default.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_broadcast_msg_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent has no id extra, notice 0 is requested.
        HttpClient.msgDetail(getIntent().getIntExtra("id", 0), this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        // The data is converted to a JSONObject through its JSON text; getString returns null for
        // a missing key, and TextView shows null as empty text.
        JSONObject notice = JSON.parseObject(JSON.toJSONString(data.getData()));
        ((TextView) findViewById(R.id.notice_title)).setText(notice.getString("title"));
        ((TextView) findViewById(R.id.notice_content)).setText(notice.getString("content"));
    }

    @Override
    public void onFailure(String api, String message, String code) {
        // Only shows a toast; the views keep their layout text.
        ToastUtil.error(this, message).show();
    }
}
