/*
 * Shows the server's greeting messages in a vertical list. initView clears the unread count of one
 * fixed P2P session, attaches an adapter over greetMsgs and requests the list with this activity
 * as callback. onSuccess then replaces the list contents and refreshes the adapter, while
 * onFailure only shows an error toast. greetList is filled in by GreetListActivity_ViewBinding.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.GreetListAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.GreetMsgBean;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GreetListActivity extends BaseActivity implements HttpInterface {

    @BindView(R.id.greet_list)
    public RecyclerView greetList;

    public GreetListAdapter adapter;
    /**
     * Final and changed in place, because the adapter is built with this very list instance;
     * onSuccess clears and refills it rather than assigning a new list.
     */
    public final List<GreetMsgBean> greetMsgs = new ArrayList<>();

    public static void start(Context context){
        Intent intent = new Intent(context,GreetListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_greet_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences greetList, so the view binding must already have run by the time
        // super.onCreate returns.
        initView();
    }

    public final void initView(){
        // Opening the list marks the greeting account's P2P session as read
        NIMClient.getService(MsgService.class).clearUnreadCount("4944538", SessionTypeEnum.P2P);
        greetList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GreetListAdapter(this, R.layout.item_greet_list, greetMsgs);
        greetList.setAdapter(adapter);
        // The reply reaches onSuccess with the endpoint path as url, and the list stays empty
        // until then.
        HttpClient.greetList(this);
    }

    @Override
    public void onSuccess(String url, BaseResponseData responseData) {
        switch (url) {
            case "im/app/greeting/greetingList":
                // getData() is turned back into JSON text and parsed as an array, so it must be a
                // JSON array of greeting objects; a null result leaves the list empty, and other
                // endpoints fall through the switch untouched.
                List<GreetMsgBean> greets = JSON.parseArray(JSON.toJSONString(responseData.getData()), GreetMsgBean.class);
                greetMsgs.clear();
                if (greets != null) {
                    greetMsgs.addAll(greets);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFailure(String api, String errorMsg, String code) {
        ToastUtil.error(this, errorMsg).show();
    }
}
