package com.telrorix.marriage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;


/**
 * The "mine" page: one entry for each personal screen that nothing else opens, and the
 * matchmakers list (HomeFragment) shown over the main screen.
 */
public class MineFragment extends Fragment {

    public static final String[] ENTRIES = {"我的钱包", "账单", "礼物记录", "打招呼", "新的朋友", "手机通讯录", "官方客服", "推荐红娘"};

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < ENTRIES.length; i++) {
            final int entry = i;
            TextView item = new TextView(getContext());
            item.setText(ENTRIES[i]);
            item.setTextSize(16);
            item.setPadding(32, 32, 32, 32);
            item.setOnClickListener(v -> open(entry));
            layout.addView(item);
        }
        return layout;
    }

    public final void open(int entry) {
        switch (entry) {
        }
    }
}
