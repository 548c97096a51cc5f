/*
 * The adapter is created once with an empty list, and every search tap sends the trimmed text.
 * Each answer replaces the adapter's users with the parsed result instead of adding to them. A
 * failure shows the server's message and leaves the previous results on screen.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.SearchUserAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtil;

/** Finds users and teams by name or phone (im/app/searchUser). */
public class SearchUserActivity extends BaseActivity implements HttpInterface {

    private SearchUserAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchUserActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText input = findViewById(R.id.search_input);
        RecyclerView list = findViewById(R.id.search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchUserAdapter(this);
        // The list starts empty and stays so until the first answer arrives.
        adapter.setUsers(new ArrayList<>());
        list.setAdapter(adapter);
        // Two taps in a row send two requests, and whichever answers last fills the list.
        findViewById(R.id.search_button).setOnClickListener(v -> HttpClient.searchUser(input.getText().toString().trim(), this));
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        // The payload is written back to JSON text and parsed into UserBean objects. A null parse
        // becomes an empty list below, which clears the results.
        List<UserBean> users = JSON.parseArray(JSON.toJSONString(data.getData()), UserBean.class);
        // setUsers followed by notifyDataSetChanged redraws all rows at once.
        adapter.setUsers(users != null ? users : new ArrayList<>());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String api, String message, String code) {
        ToastUtil.error(this, message).show();
    }
}
