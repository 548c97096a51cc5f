/*
 * Builds a vertical list of text rows in code, one per ENTRIES label, each wired to open with its
 * own index. open maps each index to a screen: most entries start an activity directly, two go
 * through the UIKit's registered session listener, and the last adds HomeFragment over
 * android.R.id.content on the back stack. The ENTRIES order and the switch cases must stay
 * aligned.
 */
package com.telrorix.marriage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.telrorix.marriage.activity.BillListActivity;
import com.telrorix.marriage.activity.GreetListActivity;
import com.telrorix.marriage.activity.MyGiftRecordActivity;
import com.telrorix.marriage.activity.MyWalletActivity;
import com.telrorix.marriage.activity.OfficalServiceActivity;

/**
 * The "mine" page: one entry for each personal screen that nothing else opens (new friends and phone
 * contacts through the registered session listener), and the matchmakers list (HomeFragment) shown
 * over the main screen.
 */
public class MineFragment extends Fragment {

    /**
     * The index order matters, because open switches on these positions; inserting a label shifts
     * every case after it.
     */
    public static final String[] ENTRIES = {"我的钱包", "账单", "礼物记录", "打招呼", "新的朋友", "手机通讯录", "官方客服", "推荐红娘"};

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < ENTRIES.length; i++) {
            // Copies the loop index into a final local so each click lambda captures its own
            // value.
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
        // Indexes outside 0–7 match no case and do nothing.
        switch (entry) {
            case 0:
                MyWalletActivity.start(getContext());
                break;
            case 1:
                BillListActivity.start(getContext(), 1);
                break;
            case 2:
                MyGiftRecordActivity.start(getContext());
                break;
            case 3:
                GreetListActivity.start(getContext());
                break;
            case 4:
                // These two entries are delegated to the session listener registered with the
                // UIKit rather than started here.
                NimUIKitImpl.getSessionListener().onNewFriendClick(getContext());
                break;
            case 5:
                NimUIKitImpl.getSessionListener().onLocalContactCLick(getContext());
                break;
            case 6:
                OfficalServiceActivity.launch(getContext());
                break;
            case 7:
                // HomeFragment is added rather than replacing anything, over the whole content
                // view. Putting it on the back stack lets Back remove it and show the main screen
                // again.
                getFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).addToBackStack(null).commit();
                break;
        }
    }
}
