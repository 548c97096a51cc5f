/*
 * Builds its form in code inside the shared activity_form layout: a two-button radio group, two
 * number fields and a save button. Loading starts at the end of onCreate, after the views exist,
 * because onSuccess writes straight into them. The read and the save answer through the same
 * onSuccess, which tells them apart by api path; any success other than the read is treated as the
 * save.
 */
package com.telrorix.marriage.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * The marriage preference (sex, age from / to): read with getMarriagePreference, saved with
 * editMarriagePreference; a save ends the screen with RESULT_OK so the list reloads.
 */
public class MotrimonialPreferenceActivity extends BaseActivity implements HttpInterface {

    public RadioGroup sex;
    public EditText startAge;
    public EditText endAge;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_form;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = findViewById(R.id.form);
        ((TextView) findViewById(R.id.form_title)).setText("择偶偏好");
        sex = new RadioGroup(this);
        String[] sexes = {"男", "女"};
        for (int i = 0; i < sexes.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1, so 男 is 1 and 女 is 2; the same numbers go to and come back from the
            // server as sex. With neither button chosen, getCheckedRadioButtonId yields -1.
            button.setId(i + 1);
            button.setText(sexes[i]);
            sex.addView(button);
        }
        form.addView(sex);
        startAge = ageField(form, "最低年龄");
        endAge = ageField(form, "最高年龄");
        Button save = new Button(this);
        save.setText("保存");
        // The fields are read when the button is tapped, so the values sent are whatever the user
        // last typed, not what was loaded.
        save.setOnClickListener(v -> HttpClient.editMarriagePreference(age(startAge), age(endAge), sex.getCheckedRadioButtonId(), this));
        form.addView(save);
        HttpClient.getMarriagePreference(this);
    }

    private EditText ageField(LinearLayout form, String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        form.addView(field);
        return field;
    }

    private static int age(EditText field) {
        String text = field.getText().toString();
        // An empty field is sent as 0. The number input type keeps the text to digits, so "25"
        // parses to 25.
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    @Override
    public void onSuccess(String api, BaseResponseData responseData) {
        if ("im/app/getPreferencesInfo".equals(api)) {
            JSONObject data = JSON.parseObject(JSON.toJSONString(responseData.getData()));
            // A missing payload leaves the form as it is instead of filling it with zeros.
            if (data == null) return;
            // getIntValue gives 0 for an absent key, so a missing age shows as "0" in its field.
            sex.check(data.getIntValue("sex"));
            startAge.setText(String.valueOf(data.getIntValue("startAge")));
            endAge.setText(String.valueOf(data.getIntValue("endAge")));
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailure(String api, String errMsg, String code) {
        // A failed read or a failed save only shows a toast; the screen stays open so the save can
        // be tried again.
        ToastUtil.error(this, errMsg).show();
    }
}
