/*
 * A bottom sheet for sending one gift to a user, optionally within a team, using two panes: a
 * paged grid of eight fixed gifts, and a confirm pane with the receiver, the gift and a count.
 * Tapping a grid item, or calling show(int), hides the grid and fills the confirm pane. Confirm
 * calls createGift, and its success payload supplies a pay token and balance for goPay. goPay
 * builds a password dialog whose entry is sent with that token to sendGift. Construction runs
 * onCreate, so every view exists before show, dismiss or any click.
 */
package com.netease.nim.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import alert.ConfirmDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.GiftBean;
import com.netease.nim.uikit.common.adapter.GridViewAdapter;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nim.uikit.view.pay.PayPassDialog;
import com.netease.nim.uikit.view.pay.PayPassView;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPreferences;

public class BottomGiftDialog extends BottomDialogBase implements View.OnClickListener {
    private final static String TAG = BottomGiftDialog.class.getSimpleName();

    private LayoutInflater inflater;
    private GiftViewPager mPager;
    private List<View> mPagerList;
    private List<GiftBean> mDatas;
    private LinearLayout mLlDot;
    /**
     * Number of grid pages, ceil(gift count / pageSize); with eight gifts and a pageSize of 8 it
     * is 1, while nine gifts would give ceil(1.125) = 2.
     */
    private int pageCount;
    private int pageSize = 8;
    /**
     * Index of the page now shown, kept up to date by the page-change listener in setOvalLayout;
     * the grid click listeners add curIndex * pageSize to a page-local position to find the gift
     * in mDatas.
     */
    private int curIndex = 0;

    private TextView gift_name;
    private EditText count;
    private ImageView gift_image;
    private HeadImageView sender_avater;
    /**
     * Held in a field so the sendGift callbacks can clear or dismiss the dialog built by the
     * latest goPay call.
     */
    private PayPassDialog payDialog;

    private TextView receiver_name;

    private Context context;
    private String account;
    /**
     * Null when the two-argument constructor is used; onClick sends 0 to createGift when it is
     * null or empty.
     */
    private String teamId;

    private LinearLayout gift_layout;
    private LinearLayout send_confirm_layout;

    /**
     * 礼物id
     */
    private int giftKey;

    /**
     * Runs onCreate at once, so the layout and listeners are in place before the caller can show
     * the dialog; no team id is set.
     */
    public BottomGiftDialog(Context context, String account) {
        super(context);
        this.context = context;
        this.account = account;
        onCreate();
    }

    /**
     * Same as the two-argument form but keeps a team id, which confirm parses as a long for
     * createGift.
     */
    public BottomGiftDialog(Context context, String account, String teamId) {
        super(context);
        this.context = context;
        this.account = account;
        this.teamId = teamId;
        onCreate();
    }

    /**
     * 红豆支付
     */
    private void goPay(String token, String balance) {
        // A new password dialog is built on each call, full width at the bottom, showing the
        // balance string from createGift parsed as a double.
        payDialog = new PayPassDialog(context);
        payDialog.setAlertDialog().setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, 0.4f).setGravity(R.style.dialogOpenAnimation, Gravity.BOTTOM);
        payDialog.getPayViewPass().setMoney(Double.parseDouble(balance)).setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                // The entered password is sent together with the pay token from the createGift
                // success that led here, so the two requests form one payment.
                HttpClient.sendGift(passContent, token, new HttpInterface() {
                    @Override
                    public void onFailure(String url, String info, String retCode) {
                        // retCode 557 keeps the dialog open and clears the entered digits so the
                        // password can be typed again; every other failure closes it, and both
                        // cases show the server message.
                        if ("557".equals(retCode)) {
                            payDialog.getPayViewPass().cleanAllTv();
                            ToastUtil.make(context, info).show();
                        } else {
                            payDialog.dismiss();
                            ToastUtil.make(context, info).show();
                        }
                    }

                    @Override
                    public void onSuccess(String url, BaseResponseData data) {
                        // Success only closes the pay dialog; no other state in this class
                        // changes.
                        payDialog.dismiss();
                    }
                });
            }

            @Override
            public void onPayClose() {
                // Closing drops the pay token; goPay is only reached from a createGift success, so
                // paying again needs a new confirm.
                payDialog.dismiss();
            }
        });

    }

    /**
     * Grid cells follow this list's order, since each page takes its slice by index; each GiftBean
     * is built from a name, an icon and two numbers.
     */
    private void initDatas() {
        // 初始化数据
        mDatas = new ArrayList<>();
        mDatas.add(new GiftBean("约吗", R.drawable.icon_gift_1, 1, 13));
        mDatas.add(new GiftBean("在吗", R.drawable.icon_gift_2, 1, 14));
        mDatas.add(new GiftBean("洋房别墅", R.drawable.icon_gift_horse, 199, 18));
        mDatas.add(new GiftBean("玫瑰花束", R.drawable.icon_gift_rose, 1, 1));
        mDatas.add(new GiftBean("666", R.drawable.icon_gift_3, 1, 15));
        mDatas.add(new GiftBean("520", R.drawable.icon_gift_4, 1, 16));
        mDatas.add(new GiftBean("豪华跑车", R.drawable.icon_gift_car, 99, 17));
        mDatas.add(new GiftBean("巧克力", R.drawable.icon_gift_chocolate, 1, 3));
    }

    private void initGiftSelectedLayout() {
        // Closing from the grid pane dismisses the same way cancel does.
        findViewById(R.id.gift_selected_close).setOnClickListener(this);

        mPager = (GiftViewPager) findViewById(R.id.viewpager);
        mLlDot = (LinearLayout) findViewById(R.id.ll_dot);

        initDatas();
        inflater = LayoutInflater.from(context);

        // Dividing as a double and rounding up keeps a partial last page that integer division
        // would drop.
        pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            // Each page is its own GiftGridView; its GridViewAdapter receives the whole list
            // together with the page index and page size.
            final GiftGridView gridView = (GiftGridView) inflater.inflate(R.layout.gridview, mPager,
                    false);
            gridView.setAdapter(new GridViewAdapter(context, mDatas, i, pageSize));
            mPagerList.add(gridView);
            /* 添加每页的点击事件 */
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                gift_layout.setVisibility(View.GONE);
                send_confirm_layout.setVisibility(View.VISIBLE);
                // position is local to the page, so the page offset is added: on page 1 with
                // pageSize 8, the third cell (position 2) maps to index 10. This reads curIndex,
                // so the page listener must already have recorded the visible page.
                int pos = curIndex * pageSize + position;
                gift_image.setBackgroundResource(mDatas.get(pos).getGiftIcon());
                gift_name.setText(mDatas.get(pos).getGiftName());
                // Confirm sends this key to createGift.
                giftKey = mDatas.get(pos).getGiftKey();
            });
        }
        // All pages are built up front; the adapter only adds and removes these same views.
        mPager.setAdapter(new ViewPagerAdapter(mPagerList));
        // Must come after the page loop, since it needs pageCount and the inflater set above.
        setOvalLayout();

    }

    /**
     * Looks up the confirm-pane views that the grid clicks, show(int) and onClick later write to;
     * the sender avatar is the account stored in AppPreferences.
     */
    private void initSendConfirmLayout() {
        count = (EditText) findViewById(R.id.count);
        gift_name = (TextView) findViewById(R.id.gift_name);
        gift_image = (ImageView) findViewById(R.id.gift_image);
        send_confirm_layout = (LinearLayout) findViewById(R.id.send_confirm_layout);
        gift_layout = (LinearLayout) findViewById(R.id.gift_layout);
        sender_avater = (HeadImageView) findViewById(R.id.sender_header);
        sender_avater.loadBuddyAvatar(AppPreferences.getAccount());
        receiver_name = (TextView) findViewById(R.id.receiver_name);
        // The receiver is named from the user-info cache, falling back to the raw account string
        // when the cache has no entry.
        UserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
        if (userInfo != null) {
            receiver_name.setText(userInfo.getName());
        } else {
            receiver_name.setText(account);
        }
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        //隐藏软键盘
        View view = getCurrentFocus();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // count is assigned during construction, so dismiss can run even before the dialog was
        // shown.
        count.clearFocus();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel || id == R.id.gift_selected_close) {
            dismiss();
        } else if (id == R.id.confirm) {
            // An empty count does nothing and leaves the dialog open; a zero count also returns
            // just below.
            if (TextUtils.isEmpty(count.getText().toString())) {
                return;
            }
            int giftCount = Integer.parseInt(count.getText().toString());
            if (giftCount == 0) {
                return;
            }


            // The sheet closes before the request is made, so results appear in new dialogs or
            // toasts.
            this.dismiss();
            // account is parsed as a long, so it must hold a number; an empty or null teamId is
            // sent as 0.
            HttpClient.createGift(Long.parseLong(account), TextUtils.isEmpty(teamId) ? 0 : Long.parseLong(teamId), giftKey, giftCount, new HttpInterface() {
                @Override
                public void onFailure(String url, String info, String retCode) {
                    // retCode 555 opens a confirm dialog leading to gotoRedBeanBuy, and 562 one
                    // leading to gotoRedRealName, both through the session listener; any other
                    // code only toasts the server message.
                    if ("555".equals(retCode)) {
                        ConfirmDialog dialog = new ConfirmDialog(getContext(), 3).setTitleText("提示").setContentText(" 红豆不足, 无法发送礼物 ").setConfirmText("去充值").setCancelText("取消");
                        dialog.setConfirmClickListener(new ConfirmDialog.ClickListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                NimUIKitImpl.getSessionListener().gotoRedBeanBuy(getContext());
                                dialog.dismiss();
                            }
                        }).show();
                    } else if ("562".equals(retCode)) {
                        ConfirmDialog dialog = new ConfirmDialog(getContext(), 3).setTitleText("提示").setContentText(" 没有实名认证, 无法发送礼物 ").setConfirmText("去实名").setCancelText("取消");
                        dialog.setConfirmClickListener(new ConfirmDialog.ClickListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                NimUIKitImpl.getSessionListener().gotoRedRealName(getContext());
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        ToastUtil.make(getContext(), info).show();
                    }
                }

                @Override
                public void onSuccess(String url, BaseResponseData data) {
                    // data.getData() is serialized and parsed again so that payToken and balance
                    // can be read as strings whatever object type it arrived as; both then go to
                    // goPay for the password step.
                    JSONObject obj = JSON.parseObject(JSON.toJSONString(data.getData()));
                    String token = obj.getString("payToken");
                    String balance = obj.getString("balance");
                    goPay(token, balance);
                }
            });
        }
    }

    /**
     * 初始布局
     */
    public void onCreate() {
        // initSendConfirmLayout runs first so the confirm-pane fields are assigned; the grid built
        // next writes into them on every tap.
        this.setContentView(R.layout.layout_bottom_gift_dialog);
        initSendConfirmLayout();
        initGiftSelectedLayout();
    }

    /**
     * 创建指示器
     */

    public void setOvalLayout() {
        // One dot per page, added in page order, so child i of mLlDot marks page i; highlighting
        // child 0 below needs at least one page, which the eight fixed gifts give.
        for (int i = 0; i < pageCount; i++) {
            mLlDot.addView(inflater.inflate(R.layout.layout_dot, mLlDot, false));
        }
        // 默认显示第一页
        mLlDot.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.shape_dot_selected);
        // onPageSelected moves the highlight from the old curIndex to the new page and then
        // records it; the grid clicks read that value to offset positions.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                mLlDot.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.shape_dot_normal);
                // 圆点选中
                mLlDot.getChildAt(position)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.shape_dot_selected);
                // Set last, because the old value is needed above to clear the previous dot.
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves the prebuilt page views: instantiateItem adds the stored view for a position and
     * returns that same view as its key, isViewFromObject compares by identity, and destroyItem
     * removes the view from the container while the list keeps it.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public ViewPagerAdapter(List<View> viewList) {
            mViewList = viewList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            if (mViewList == null) {
                return 0;
            }
            return mViewList.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Opens straight into the confirm pane with a count of 1 and the given gift key. Only the
     * keys 1, 3, 17 and 18 set the name and image; any other value leaves whatever was shown before.
     */
    public void show(int giftKey) {
        // The fields below are written after super.show(), replacing any key picked earlier from
        // the grid.
        super.show();
        this.giftKey = giftKey;
        count.setText("1");
        // Puts the cursor after the single character just set.
        count.setSelection(1);
        if (giftKey == 1) {
            gift_name.setText("玫瑰花束");
            this.gift_image.setBackgroundResource(R.drawable.icon_gift_rose);
        } else if (giftKey == 3) {
            gift_name.setText("巧克力");
            this.gift_image.setBackgroundResource(R.drawable.icon_gift_chocolate);
        } else if (giftKey == 17) {
            gift_name.setText("跑车");
            this.gift_image.setBackgroundResource(R.drawable.icon_gift_car);
        } else if (giftKey == 18) {
            gift_name.setText("别墅");
            this.gift_image.setBackgroundResource(R.drawable.icon_gift_horse);
        }
        // Shows the confirm pane directly and skips the grid; from there, cancel or confirm closes
        // the dialog.
        gift_layout.setVisibility(View.GONE);
        send_confirm_layout.setVisibility(View.VISIBLE);
    }
}
