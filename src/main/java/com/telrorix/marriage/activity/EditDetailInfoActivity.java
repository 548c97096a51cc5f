/*
 * Builds one EditText per key and fills them from getEditUserInfo. Save sends one editUserInfo for
 * each field whose trimmed text differs from the loaded value. pending counts those calls; each
 * success counts down, and the last one sets RESULT_OK and closes the screen. If nothing changed,
 * the screen closes at once with no result set.
 */
package com.telrorix.marriage.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * The user's own details (nickname, introduction, love declaration, emotional state, education):
 * read with getEditUserInfo; each changed one is saved with editUserInfo(type, text), type 1..5
 * as HttpClient.editUserInfo lists them. When all are saved the screen ends with RESULT_OK.
 */
public class EditDetailInfoActivity extends BaseActivity implements HttpInterface {

    /**
     * The order matters: index i is the key in the loaded data and type i + 1 in save(), and
     * LABELS follows the same order.
     */
    public static final String[] KEYS = {"nickName", "introduce", "declaration", "emotion", "education"};
    public static final String[] LABELS = {"昵称", "个人简介", "爱情宣言", "情感状态", "学历"};

    public final EditText[] fields = new EditText[KEYS.length];
    /**
     * The last loaded values; null for keys the server left out, and treated as "" when compared.
     */
    public final String[] saved = new String[KEYS.length];
    /**
     * The number of editUserInfo calls still waiting for a reply; any failure resets it to zero.
     */
    public int pending;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_form;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = findViewById(R.id.form);
        ((TextView) findViewById(R.id.form_title)).setText("我的资料");
        for (int i = 0; i < KEYS.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setHint(LABELS[i]);
            form.addView(fields[i]);
        }
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        form.addView(save);
        HttpClient.getEditUserInfo(this);
    }

    public final void save() {
        for (int i = 0; i < KEYS.length; i++) {
            String text = fields[i].getText().toString().trim();
            // E.g. saved "Tom" and field " Tom " trim to equal, so no request is sent; an empty
            // field with saved null also counts as unchanged.
            if (!text.equals(saved[i] == null ? "" : saved[i])) {
                pending++;
                // E.g. education at i = 4 is sent as type 5.
                HttpClient.editUserInfo(i + 1, text, this);
            }
        }
        // Closes at once only when no field differed; otherwise the replies do it.
        if (pending == 0) finish();
    }

    @Override
    public void onSuccess(String api, BaseResponseData responseData) {
        // The load reply is told apart by its api path; every other success is the reply to a
        // save.
        if ("im/app/getEditUserDetail".equals(api)) {
            JSONObject data = JSON.parseObject(JSON.toJSONString(responseData.getData()));
            // With no data, the fields stay empty and saved stays null.
            if (data == null) return;
            for (int i = 0; i < KEYS.length; i++) {
                saved[i] = data.getString(KEYS[i]);
                fields[i].setText(saved[i]);
            }
        } else if (--pending == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailure(String api, String errMsg, String code) {
        // The next save() then counts up from zero. A success from the earlier round that arrives
        // later takes pending below zero.
        pending = 0;
        ToastUtil.error(this, errMsg).show();
    }
}
