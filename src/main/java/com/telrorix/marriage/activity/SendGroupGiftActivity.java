/*
 * Sends a gift packet to a group chat in one of three modes, chosen by tab: a regular packet, a
 * random-split packet, or an exclusive packet for one chosen member. sendGift checks the inputs,
 * real-name status and certificate, then asks for a packet through an IM message or an HTTP call,
 * as AppPreferences.useImChannel decides. The reply carries a pay token and a balance, which open
 * a password dialog; the password and token go back over the same channel, and a success reply
 * closes the screen. Both channels report back to this activity through its two listener
 * interfaces. Failures with known codes open dialogs that lead to the matching setup screen.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import alert.ConfirmDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyProgressDialog;
import com.netease.nim.uikit.common.util.NetEasyInterfaceManager;
import com.netease.nim.uikit.common.util.NetEasyParamUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.netease.nim.uikit.view.pay.PayPassDialog;
import com.netease.nim.uikit.view.pay.PayPassView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import toast.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import prefs.AppPreferences;

import cert.CertificateHelper;
import util.DecimalDigitsFilter;

import app.dialog.TextViewHolder;

/**
 * 发送群礼物
 */
public class SendGroupGiftActivity extends BaseActivity implements HttpInterface, NetEasyInterfaceManager.OnNetEasyResultCompleteListsner {

    @BindView(R.id.gift_name)
    public TextView gift_name;
    @BindView(R.id.red_bean_count)
    public EditText red_bean_count;
    @BindView(R.id.input_sweet_buts_count)
    public EditText input_sweet_buts_count;
    @BindView(R.id.layout_choose)
    public LinearLayout layout_choose;
    @BindView(R.id.selected_icon)
    public ImageView selected_icon;
    @BindView(R.id.selected_name)
    public TextView selected_name;
    @BindView(R.id.rose_count)
    public LinearLayout rose_count;
    @BindView(R.id.show_input_sweet_buts_count)
    public TextView show_input_sweet_buts_count;
    @BindView(R.id.gift_remark)
    public EditText remark;
    @BindView(R.id.gift_tabs)
    public TabLayout tabLayout;
    @BindView(R.id.random_red_bean)
    public TextView random_red_bean;

    /**
     * Labels for the three tabs. The array index is the tab position, and position + 1 becomes the
     * packet type sent in the request.
     */
    public final String[] tabTitles = {"普通", "拼手气", "专属"};

    /**
     * Holds whichever confirm dialog was shown last, so onDestroy can dismiss it.
     */
    public ConfirmDialog tipDialog;
    /**
     * Created in initView. It is shown before each create or pay request and dismissed by the
     * result callbacks.
     */
    public EasyProgressDialog progressDialog;
    /**
     * Read from the launch intent, with 0 when the extra is absent; passed to
     * HttpClient.sendGroupGift on the HTTP path.
     */
    public int giftKey;
    /**
     * Receiver accounts from the contact picker or from targetAccount. Only the first entry is
     * sent, as the exclusive receiver, and only for the third tab.
     */
    public final ArrayList<String> selectedAccounts = new ArrayList();
    /**
     * When it is non-empty at initView time, the exclusive tab is preselected with this account as
     * the receiver.
     */
    public String targetAccount;
    public PayPassDialog payPassDialog;
    /**
     * Last request message built for the IM channel; the create step and the pay step each
     * overwrite it.
     */
    public IMMessage imMessage;
    /**
     * Group id as given in the intent. It is parsed to long when a request is built, so it must
     * hold digits only.
     */
    public String teamId;

    /**
     * Launches the screen with the group id, gift name and gift key as extras. With CLEAR_TOP and
     * SINGLE_TOP, an instance already on top receives the intent through onNewIntent instead of
     * onCreate, so initView does not read these extras again in that case.
     */
    public static void start(Context context, String teamId, String giftName, int giftKey) {
        Intent intent = new Intent(context, SendGroupGiftActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("giftName", giftName);
        intent.putExtra("giftKey", giftKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Used by the regular and random tabs: hides the receiver picker row and shows the count row.
     */
    public final void showCountRow() {

        layout_choose.setVisibility(View.GONE);

        rose_count.setVisibility(View.VISIBLE);

    }

    //设置TextView特定字符串样式
    public final void setStyledCountText(String text, TextView textview) {
        // Styles the text from index 0 up to the first '个', so callers must put the number and a
        // space before that character; without it, indexOf returns -1 and setSpan throws. For "7.5
        // 个" the span covers "7.5 " at 70 px, bold, in the accent color.
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        span.setSpan(new AbsoluteSizeSpan(70), 0, text.indexOf("个"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf("个"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF5B45)), 0, text.indexOf("个"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(span);
    }

    /**
     * Multiplies the two decimal strings and rounds the product half-up to two places; swapping
     * the arguments does not change the result. Each string is parsed to a float first, so
     * BigDecimal.valueOf receives the float widened to a double: "0.33" and "3" give about
     * 0.9900000393, which rounds to 0.99. Input that is not a number makes Float.parseFloat throw
     * NumberFormatException.
     */
    public final float calculateTotal(String price, String numStr) {
        float num = Float.parseFloat(price);
        float count = Float.parseFloat(numStr);
        BigDecimal bigPrice = BigDecimal.valueOf(num);
        BigDecimal bigCount = BigDecimal.valueOf(count);
        BigDecimal result = bigPrice.multiply(bigCount);
        BigDecimal decimal = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        float total = decimal.floatValue();
        return total;
    }

    /**
     * Builds a full-width password dialog at the bottom of the screen for the packet made by the
     * create step. It is kept in payPassDialog so the failure handling and onDestroy can reach it.
     * balance must parse as a double, or Double.parseDouble throws before the listener is set.
     */
    public final void showPayPassDialog(String payToken, String balance) {
        payPassDialog = new PayPassDialog(SendGroupGiftActivity.this);
        payPassDialog.setAlertDialog().setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, 0.4f).setGravity(R.style.AlertDialogWindowAnim, Gravity.BOTTOM);
        payPassDialog.getPayViewPass().setMoney(Double.parseDouble(balance)).setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                // The progress dialog stays up until a pay reply arrives through one of the
                // success or failure callbacks.
                progressDialog.show();
                // Uses the same channel switch as sendGift. Over IM, the password and token travel
                // as JSON inside a message. The replies that close the screen are code 2 on the IM
                // listener and the payGiftPacket action on the HTTP one.
                if (AppPreferences.useImChannel()) {
                    JSONObject obj = new JSONObject();
                    obj.put("payPwd", passContent);
                    obj.put("payToken", payToken);
                    imMessage = NetEasyParamUtil.generateGroupRedBeanPayMsg(SendGroupGiftActivity.this, NetEasyInterfaceManager.PAY_ACCOUNT, obj);
                    NetEasyInterfaceManager.getInstance().sendmsg(imMessage);
                } else {
                    HttpClient.payGroupGift(passContent, payToken, SendGroupGiftActivity.this);
                }
            }

            @Override
            public void onPayClose() {
                // Closing only dismisses the dialog; a later tap on send runs the whole create
                // step again.
                payPassDialog.dismiss();
            }
        });
    }

    /**
     * Opens the member picker for the current team in single-choice mode and passes in the current
     * selection. The result returns to onActivityResult under request code 1000. allowSelectEmpty
     * lets the picker return an empty list.
     */
    public void selectReceivers() {
        ContactSelectActivity.Option option = TeamHelper.getCreateContactSelectOption(selectedAccounts, 2000);
        option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
        option.title = "选择领取人";
        option.teamId = teamId;
        option.allowSelectEmpty = true;
        option.multi = false;
        NimUIKit.startContactSelector(this, option, 1000);
    }

    /**
     * Reads the selected tab and the inputs, rejects missing values with a toast, and checks
     * real-name status and the certificate before any request is sent. The regular and random tabs
     * need an amount and a packet count, either typed or taken from the count field's hint. The
     * exclusive tab needs an amount and a chosen receiver.
     */
    public final void sendGift() {
        int tabPosition = tabLayout.getSelectedTabPosition();
        String count = red_bean_count.getText().toString();
        // The hint serves as the default count when nothing is typed; both the check and the parse
        // below fall back to it.
        String random_redbean_count = red_bean_count.getHint().toString();
        String buts_count = input_sweet_buts_count.getText().toString();
        String remarkStr = remark.getText().toString();

        if (tabPosition == 0 || tabPosition == 1) {
            if (TextUtils.isEmpty(buts_count)) {
                ToastUtil.warning(SendGroupGiftActivity.this, "请输入礼物数量").show();
                return;
            }
            if (TextUtils.isEmpty(count) && TextUtils.isEmpty(random_redbean_count)) {
                ToastUtil.warning(SendGroupGiftActivity.this, "请输入可抢人数").show();
                return;
            }
        } else {
            if (TextUtils.isEmpty(buts_count)) {
                ToastUtil.warning(SendGroupGiftActivity.this, "请输入礼物数量").show();
                return;
            }
            if (selectedAccounts.size() == 0) {
                ToastUtil.warning(SendGroupGiftActivity.this, "请选择发送给谁").show();
                return;
            }
        }
        // The real-name and certificate checks run after input validation and before the progress
        // dialog, so a failed check leaves nothing pending. Each dialog's confirm button opens the
        // screen that resolves the problem.
        if (!AppPreferences.isRealNameVerified()) {
            (tipDialog = new ConfirmDialog(this, 3)
                    .setTitleText("提示")
                    .setContentText(" 没有实名认证, 无法发送礼物 ")
                    .setConfirmText("去实名")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            RealNameActivity.start(SendGroupGiftActivity.this);
                            dialog.dismiss();
                        }
                    })).show();
            return;
        }
        if (!(CertificateHelper.hasCertificate(SendGroupGiftActivity.this))) {
            (tipDialog = new ConfirmDialog(this, 3)
                    .setTitleText("提示")
                    .setContentText(" 没有数字证书, 无法发送礼物 ")
                    .setConfirmText("去下载")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            CertificateActivity.start(SendGroupGiftActivity.this);
                            dialog.dismiss();
                        }
                    })).show();
            return;
        }
        progressDialog.show();
        // Tabs 0, 1 and 2 map to packet types 1, 2 and 3. For type 3, the receiver is the first
        // selected account parsed as a long and the packet count is forced to 1; the other types
        // send receiver 0 and the count below.
        int packetType = tabPosition + 1;
        int packetCount = 0;
        // An empty typed count falls back to the hint. For example, with nothing typed and a hint
        // of "5", the count is 5.
        if (TextUtils.isEmpty(count)) {
            packetCount = Integer.parseInt(random_redbean_count);
        } else {
            packetCount = Integer.parseInt(count);
        }
        // Over IM, the fields go into a JSON object with chatType 2 and are wrapped in a message,
        // and the create reply comes back as code 1 on onSuccess(String, int, Object). Over HTTP,
        // giftKey is sent as well, and the reply arrives as the createPacket action.
        if (AppPreferences.useImChannel()) {
            JSONObject object = new JSONObject();
            object.put("chatType", 2);
            object.put("exclusive", packetType == 3 ? Long.parseLong(selectedAccounts.get(0)) : 0);
            object.put("amount", Double.parseDouble(buts_count));
            object.put("packetCount", packetType == 3 ? 1 : packetCount);
            object.put("packetType", packetType);
            object.put("teamId", Long.parseLong(teamId));
            object.put("remark", remarkStr);
            imMessage = NetEasyParamUtil.generateGroupRedBeanParamMsg(SendGroupGiftActivity.this, NetEasyInterfaceManager.PAY_ACCOUNT, object);
            NetEasyInterfaceManager.getInstance().sendmsg(imMessage);
        } else {
            HttpClient.sendGroupGift(giftKey, packetType == 3 ? Long.parseLong(selectedAccounts.get(0)) : 0, Double.parseDouble(buts_count), packetType == 3 ? 1 : packetCount, packetType,
                    Long.parseLong(teamId), remarkStr, SendGroupGiftActivity.this);
        }
    }

    /**
     * Used by the exclusive tab: shows the receiver picker row in place of the count row.
     */
    public final void showReceiverChooser() {
        layout_choose.setVisibility(View.VISIBLE);
        rose_count.setVisibility(View.GONE);
    }

    /**
     * Sets up the inputs, reads the launch extras, builds the three styled tabs, wires the tab and
     * text listeners and sets the starting total text. It runs once, from onCreate, after
     * super.onCreate.
     */
    public final void initView() {
        InputFilter[] filters = {new DecimalDigitsFilter(2)};
        input_sweet_buts_count.setFilters(filters);
        progressDialog = new EasyProgressDialog(SendGroupGiftActivity.this, "请稍等");
        Intent intent = getIntent();
        teamId = intent.getStringExtra("teamId");
        giftKey = intent.getIntExtra("giftKey", 0);
        gift_name.setText(intent.getStringExtra("giftName"));
        tabLayout.addTab(tabLayout.newTab().setText("普通"));
        tabLayout.addTab(tabLayout.newTab().setText("拼手气"));
        tabLayout.addTab(tabLayout.newTab().setText("专属"));
        // Each tab gets a custom view. Its title is styled as selected for index 1 and as
        // unselected for the others, to match the tab chosen below.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_send_gift_tab);
            TextViewHolder holder = new TextViewHolder(tab.getCustomView());
            holder.title.setText(tabTitles[i]);
            if (i == 1) {
                holder.title.setBackgroundResource(R.drawable.shape_send_redpacket_tablayout);
                holder.title.setTextColor(getResources().getColor(R.color.color_FAB43D));
            } else {
                holder.title.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                holder.title.setBackgroundResource(R.color.color_FAB43D);
            }
        }
        // The random tab is selected before the listener is attached, so onTabSelected does not
        // run for it. The selected styling above and the visibility set here do that work for the
        // first selection.
        random_red_bean.setVisibility(View.VISIBLE);
        tabLayout.getTabAt(1).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Restyles the new tab, swaps the count row and the receiver row, shows the random
            // note only on tab 1 and refreshes the total. On tab 0 the total is count times
            // per-packet amount; on the other tabs it is the amount. For example, count "3" and
            // amount "2.5" show "7.5 个" on tab 0 and "2.5 个" on tab 1.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(getResources().getColor(R.color.color_FAB43D));
                textView.setBackgroundResource(R.drawable.shape_send_redpacket_tablayout);
                if (tab.getPosition() == 2) {
                    showReceiverChooser();
                } else {
                    showCountRow();
                }
                if (tab.getPosition() == 1) {
                    random_red_bean.setVisibility(View.VISIBLE);
                } else {
                    random_red_bean.setVisibility(View.GONE);
                }
                if (tab.getPosition() == 0) {
                    String count = red_bean_count.getText().toString();
                    String buts_count = input_sweet_buts_count.getText().toString();
                    if (!TextUtils.isEmpty(count) && !TextUtils.isEmpty(buts_count)) {
                        setStyledCountText(calculateTotal(count, buts_count) + " " + "个", show_input_sweet_buts_count);
                    }
                } else {
                    String buts_count = input_sweet_buts_count.getText().toString();
                    if (!TextUtils.isEmpty(buts_count)) {
                        setStyledCountText(Float.parseFloat(buts_count) + " " + "个", show_input_sweet_buts_count);
                    }
                }
            }

            // Restores the unselected colors on the tab being left.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                textView.setBackgroundResource(R.color.color_FAB43D);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        red_bean_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the tab 0 total depends on the count, so the other tabs ignore count edits. If
            // either field is empty, the total already shown is kept.
            @Override
            public void afterTextChanged(Editable s) {
                if (tabLayout.getSelectedTabPosition() == 0) {
                    String count = s.toString();
                    String buts_count = input_sweet_buts_count.getText().toString();
                    if (!TextUtils.isEmpty(count) && !TextUtils.isEmpty(buts_count)) {
                        setStyledCountText(calculateTotal(count, buts_count) + " " + "个", show_input_sweet_buts_count);
                    }
                }
            }
        });
        input_sweet_buts_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Recomputes the total on every amount edit. An empty field shows "0 个"; tab 0
            // multiplies by the count when one is typed; the other tabs echo the typed text. The
            // echo keeps the text as typed, so "2.50" shows as "2.50 个", while selecting a tab
            // shows the float form "2.5 个".
            @Override
            public void afterTextChanged(Editable s) {
                String buts_count = s.toString();
                if (TextUtils.isEmpty(buts_count)) {
                    setStyledCountText("0 " + "个", show_input_sweet_buts_count);
                } else {
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        String count = red_bean_count.getText().toString();
                        if (!TextUtils.isEmpty(buts_count) && !TextUtils.isEmpty(count)) {
                            setStyledCountText(calculateTotal(buts_count, count) + " " + "个", show_input_sweet_buts_count);
                        }
                    } else {
                        setStyledCountText(buts_count + " " + "个", show_input_sweet_buts_count);
                    }
                }
            }
        });
        // Sets the total text before any edit happens.
        setStyledCountText("0 " + "个", show_input_sweet_buts_count);
        // The tab listener is attached by this point, so selecting tab 2 here runs onTabSelected
        // and shows the receiver row. The name and avatar fill in when the remote user info
        // arrives; a failure or exception is ignored.
        if (!TextUtils.isEmpty(targetAccount)) {
            tabLayout.getTabAt(2).select();
            selectedAccounts.add(targetAccount);
            NimUserInfoCache.getInstance().getUserInfoFromRemote(targetAccount, new RequestCallback<NimUserInfo>() {
                @Override
                public void onSuccess(NimUserInfo param) {
                    AvaterUtils.loadAvater(SendGroupGiftActivity.this, param.getAvatar(), selected_icon);
                    selected_name.setText(param.getName());
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results that carry data are used. The selection is replaced, not merged, and
        // only the first account's name and avatar are loaded. An empty result clears the list, so
        // sendGift on the exclusive tab stops with its receiver toast.
        if (requestCode == 1000 && data != null) {
            selectedAccounts.clear();
            selectedAccounts.addAll(data.getStringArrayListExtra("RESULT_DATA"));
            if (selectedAccounts.size() > 0) {
                String accid = selectedAccounts.get(0);
                NimUserInfoCache.getInstance().getUserInfoFromRemote(accid, new RequestCallback<NimUserInfo>() {
                    @Override
                    public void onSuccess(NimUserInfo param) {
                        AvaterUtils.loadAvater(SendGroupGiftActivity.this, param.getAvatar(), selected_icon);
                        selected_name.setText(param.getName());
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
        }
    }

    @OnClick({R.id.layout_choose, R.id.send_gift, R.id.send_close})
    public void onClick(View view) {
        // Routes the three bound clicks: the receiver row opens the picker, the send button runs
        // sendGift and the close button finishes the screen.
        int vID = view.getId();
        if (vID == R.id.layout_choose) {
            selectReceivers();
        } else if (vID == R.id.send_gift) {
            sendGift();
        } else if (vID == R.id.send_close) {
            finish();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_send_group_gift;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        // Dismisses and clears each dialog still held, so none of them outlives the activity
        // window.
        super.onDestroy();

        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        if (payPassDialog != null) {
            payPassDialog.dismiss();
            payPassDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * HTTP success callback, keyed by action path. After createPacket, it clears the progress
     * dialog and any earlier pay dialog, checks the certificate again, then reads payToken and
     * balance from the reply data, which becomes a JSONObject through a JSON string round trip.
     * After payGiftPacket, the screen closes. Any other action is ignored.
     */
    @Override
    public void onSuccess(String action, BaseResponseData data) {

        switch (action) {
            case "pay/app/gift/createPacket":
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (payPassDialog != null) {
                    payPassDialog.dismiss();
                }
                if (CertificateHelper.hasCertificate(SendGroupGiftActivity.this)) {
                    JSONObject payInfo = JSON.parseObject(JSON.toJSONString(data.getData()));
                    showPayPassDialog(payInfo.getString("payToken"), payInfo.getString("balance"));
                } else {
                    (tipDialog = new ConfirmDialog(SendGroupGiftActivity.this, 3)
                            .setTitleText("提示")
                            .setContentText(" 未安装数字证书, 无法发送礼物 ")
                            .setConfirmText("去安装")
                            .setCancelText("取消")
                            .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                                @Override
                                public void onClick(ConfirmDialog dialog) {
                                    dialog.dismiss();
                                    CertificateActivity.start(SendGroupGiftActivity.this);
                                }
                            })).show();
                }
                break;
            case "pay/app/gift/payGiftPacket":
                progressDialog.dismiss();
                finish();
                break;
        }
    }

    /**
     * Failure callback with string codes. Codes 556, 555 and 562 open dialogs that lead to the pay
     * password, recharge and real-name screens. Code 557 clears the typed password digits so the
     * user can enter them again. Any other code shows the server message in a toast.
     */
    @Override
    public void onFailure(String action, String msg, String code) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if ("556".equals(code)) {
            (tipDialog = new ConfirmDialog(SendGroupGiftActivity.this, 3)
                    .setTitleText("提示")
                    .setContentText(" 未设置支付密码, 无法发送礼物 ")
                    .setConfirmText("去设置")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            PayPasswordActivity.start(SendGroupGiftActivity.this);
                            dialog.dismiss();
                        }
                    })).show();
        } else if ("555".equals(code)) {
            (tipDialog = new ConfirmDialog(SendGroupGiftActivity.this, 3)
                    .setTitleText("提示")
                    .setContentText(" 红豆不足, 无法发送礼物 ")
                    .setConfirmText("去充值")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            SweetBuyActivity.start(SendGroupGiftActivity.this);
                            dialog.dismiss();
                        }
                    })).show();
        } else if ("562".equals(code)) {
            (tipDialog = new ConfirmDialog(SendGroupGiftActivity.this, 3)
                    .setTitleText("提示")
                    .setContentText(" 没有实名认证, 无法发送礼物 ")
                    .setConfirmText("去实名")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            RealNameActivity.start(SendGroupGiftActivity.this);
                            dialog.dismiss();
                        }
                    })).show();
        } else if ("557".equals(code)) {
            payPassDialog.getPayViewPass().cleanAllTv();
            ToastUtil.error(SendGroupGiftActivity.this, msg).show();
        } else {
            ToastUtil.error(SendGroupGiftActivity.this, msg).show();
        }
    }

    /**
     * Uses the same code-to-dialog mapping as onFailure, keyed on errorCode, with errorDesc as the
     * toast text. It has no 557 branch, so that code falls to the generic toast here.
     */
    @Override
    public void onFail(String api, int responseCode, String errorCode, String errorDesc) {
        progressDialog.dismiss();
        if ("556".equals(errorCode)) {
            (tipDialog = new ConfirmDialog(SendGroupGiftActivity.this, 3)
                    .setTitleText("提示")
                    .setContentText(" 未设置支付密码, 无法发送礼物 ")
                    .setConfirmText("去设置")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            PayPasswordActivity.start(SendGroupGiftActivity.this);
                            dialog.dismiss();
                        }
                    })).show();
        } else if ("555".equals(errorCode)) {
            (tipDialog = new ConfirmDialog(SendGroupGiftActivity.this, 3)
                    .setTitleText("提示")
                    .setContentText(" 红豆不足, 无法发送礼物 ")
                    .setConfirmText("去充值")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            SweetBuyActivity.start(SendGroupGiftActivity.this);
                            dialog.dismiss();
                        }
                    })).show();
        } else if ("562".equals(errorCode)) {
            (tipDialog = new ConfirmDialog(SendGroupGiftActivity.this, 3)
                    .setTitleText("提示")
                    .setContentText(" 没有实名认证, 无法发送礼物 ")
                    .setConfirmText("去实名")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            RealNameActivity.start(SendGroupGiftActivity.this);
                            dialog.dismiss();
                        }
                    })).show();
        } else {
            ToastUtil.error(SendGroupGiftActivity.this, errorDesc).show();
        }
    }

    /**
     * IM channel success. Code 1 carries a JSONObject with payToken and balance and opens the
     * password dialog. Code 2 closes the screen. Any other code only dismisses the progress
     * dialog.
     */
    @Override
    public void onSuccess(String action, int code, Object obj) {
        progressDialog.dismiss();
        if (code == 1) {
            JSONObject payInfo = (JSONObject) obj;
            showPayPassDialog(payInfo.getString("payToken"), payInfo.getString("balance"));
        } else if (code == 2) {
            finish();
        }
    }

    /**
     * Registers this activity as the IM result listener on each resume, so replies to the messages
     * sent from sendGift and from the password dialog reach this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        NetEasyInterfaceManager.getInstance().setOnNetEasyResultCompleteListsner(this);
    }

}
