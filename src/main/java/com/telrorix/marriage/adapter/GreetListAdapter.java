package com.telrorix.marriage.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.telrorix.marriage.bean.GreetMsgBean;

import app.session.SessionCustomizations;

import java.util.List;

/**
 * Greeting rows. Tapping the row's button opens a one-to-one chat with the sender's bean id as a
 * string, the flag true and the aes id.
 */
public class GreetListAdapter extends BaseQuickAdapter<GreetMsgBean, BaseViewHolder> {

    public final Activity activity;
    public GreetListAdapter(Activity activity, int layoutResId, List<GreetMsgBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, GreetMsgBean item) {
        helper.setText(2131362332,item.getNickName());
        helper.setText(2131363016,item.getDateFormat());
        helper.setText(2131362330,item.getContent());

        ImageView imageView = helper.findView(2131362331);
        AvaterUtils.loadAvater(activity, item.getAvatar(), imageView);

        helper.findView(2131362938).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionCustomizations.startP2pChatWithParams(activity, String.valueOf(item.getBeanId()), true, item.getAesId());
            }
        });
    }

    /**
     * Counts only data rows. Any header or footer views the base adapter could add are not
     * included.
     */
    @Override
    public int getItemCount() {
        return getData().size();
    }
}
