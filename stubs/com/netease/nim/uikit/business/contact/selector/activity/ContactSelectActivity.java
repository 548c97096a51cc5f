// Stand-in for the NetEase UI kit's ContactSelectActivity: picks accounts and returns them under "RESULT_DATA".
package com.netease.nim.uikit.business.contact.selector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactSelectActivity extends Activity {
    public enum ContactSelectType {
        BUDDY, TEAM_MEMBER
    }

    public static class Option implements Serializable {
        public ContactSelectType type = ContactSelectType.BUDDY;
        public String title = "选择联系人";
        public String teamId;
        public boolean allowSelectEmpty;
        public boolean multi = true;
        public int maxSelectNum = Integer.MAX_VALUE;
        public ArrayList<String> alreadySelectedAccounts = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Option option = (Option) getIntent().getSerializableExtra("EXTRA_DATA");
        ArrayList<String> accounts = new ArrayList<>();
        if (option.type == ContactSelectType.TEAM_MEMBER) {
            for (TeamMember member : NIMClient.getService(TeamService.class).queryMemberList(option.teamId)) accounts.add(member.getAccount());
        } else {
            for (NimUserInfo info : NIMClient.getService(UserService.class).getAllUserInfo()) accounts.add(info.getAccount());
        }
        ArrayList<String> names = new ArrayList<>();
        for (String account : accounts) {
            UserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
            names.add(info == null ? account : info.getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(option.title);
        root.addView(title);
        ListView list = new ListView(this);
        list.setChoiceMode(option.multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_checked, names));
        for (int i = 0; i < accounts.size(); i++) list.setItemChecked(i, option.alreadySelectedAccounts.contains(accounts.get(i)));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            ArrayList<String> picked = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < accounts.size(); i++) if (checked.get(i)) picked.add(accounts.get(i));
            if ((picked.isEmpty() && !option.allowSelectEmpty) || picked.size() > option.maxSelectNum) return;
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("RESULT_DATA", picked));
            finish();
        });
        root.addView(confirm);
        setContentView(root);
    }
}
