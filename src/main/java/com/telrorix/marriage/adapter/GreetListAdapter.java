/*
 * Binds greeting messages into rows that show the sender's nickname, avatar, formatted time and
 * text, and opens a one-to-one chat with the sender when the content area is tapped.
 */
package com.telrorix.marriage.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.telrorix.marriage.R;
import com.telrorix.marriage.bean.GreetMsgBean;

import app.session.SessionCustomizations;

import java.util.List;

public class GreetListAdapter extends BaseQuickAdapter<GreetMsgBean, BaseViewHolder> {

    public final Activity activity;
    public GreetListAdapter(Activity activity, int layoutResId, List<GreetMsgBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, GreetMsgBean item) {
        helper.setText(R.id.greet_nick,item.getNickName());
        helper.setText(R.id.send_time,item.getDateFormat());
        helper.setText(R.id.greet_content,item.getContent());

        ImageView imageView = helper.findView(R.id.greet_head);
        AvaterUtils.loadAvater(activity, item.getAvatar(), imageView);

        // The listener is set again on every convert and captures this item, so a recycled row
        // always opens the greeting it now shows.
        helper.findView(R.id.content_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat is started with the bean id turned into a string, plus the item's aes
                // id.
                SessionCustomizations.startP2pChatWithParams(activity, String.valueOf(item.getBeanId()), true, item.getAesId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the data list.
        return getData().size();
    }
}
