/*
 * Asks the server once, on create, for page 1 of the gift records at 50 per page. Each record is
 * listed as its time followed by its amount, and an empty-state view is shown when no rows come
 * back. A failure only shows a toast.
 */
package com.telrorix.marriage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtil;

/**
 * The user's gift packet records (pay/app/gift/packetRecord), every month, newest page of 50.
 */
public class AllGiftRecordActivity extends BaseActivity implements HttpInterface {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AllGiftRecordActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_all_gift_record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this first page is requested; no later page is ever loaded.
        HttpClient.getRoseRecord(1, 50, null, this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        List<String> lines = new ArrayList<>();
        // Round-trips data through JSON text to get a list of JSONObjects whatever type
        // deserialization produced; the result may be null, hence the check below.
        List<JSONObject> records = JSON.parseArray(JSON.toJSONString(data.getData()), JSONObject.class);
        if (records != null) {
            for (JSONObject record : records) {
                // A record with amount 3 gives "<createTime>  3 个". A missing key prints as
                // "null".
                lines.add(record.getString("createTime") + "  " + record.getString("amount") + " 个");
            }
        }
        ((ListView) findViewById(R.id.gift_record_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        // The empty view shows exactly when there are no rows, including when the parsed list was
        // null.
        findViewById(R.id.empty).setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        ToastUtil.error(this, msg).show();
    }
}
