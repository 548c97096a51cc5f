/*
 * A bottom sheet for paying an amount by Alipay, a bound bank card or the wallet balance, either
 * to buy red beans or to recharge the balance. Constructing it fetches the bound card and
 * preselects it; showPurchase or showRecharge then sets the amount. Confirm runs the checks and
 * starts the chosen payment. Server replies return to onSuccess and onFailure, routed by action
 * name, and the Alipay SDK result comes back from a worker thread through handler. Built with a
 * PayConfirmListener instead of a SuccessListener, confirm only reports the choice and pays
 * nothing.
 */
package app.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import alert.ConfirmDialog;

import com.telrorix.marriage.R;

import cert.CertificateHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.netease.nim.uikit.view.BottomDialogBase;
import com.netease.nim.uikit.view.pay.PayPassDialog;
import com.netease.nim.uikit.view.pay.PayPassView;
import com.telrorix.marriage.activity.CertificateActivity;
import com.telrorix.marriage.activity.MyBankCardActivity;
import com.telrorix.marriage.activity.RealNameActivity;
import com.telrorix.marriage.activity.SweetBuyActivity;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.bean.PayResult;

import common.AppExecutors;
import prefs.AppPreferences;

import java.util.Map;

import toast.ToastUtil;

public class RechargeDialog extends BottomDialogBase implements View.OnClickListener, HttpInterface, BankCardRechargeDialog.OnSuccessListener {

    private Activity activity;
    private TipDialog loadingDialog;
    public TextView confirmButton;
    public TextView balanceText;
    public TextView purposeText;
    public TextView amountText;
    public TextView bankCardText;
    public TextView titleText;
    public ProgressBar progressBar;
    public ImageView walletCheck;
    public ImageView alipayCheck;
    public ImageView bankCardCheck;
    public LinearLayout walletLayout;
    /**
     * 1 is Alipay, 2 is bank card and 3 is wallet; only selectPayType writes it, and the confirm
     * branch dispatches on it.
     */
    public int payType = 1;
    /**
     * Set by showPurchase or showRecharge, then reused by every payment request and by the wallet
     * password pad.
     */
    public double amount;
    public double balance;
    /**
     * boundCardId is the card returned by getBankCardInfo; selectedCardId is the one a payment
     * uses, taken from the bound card or from setBankCard.
     */
    public String boundCardId;
    public String selectedCardId;
    public BankCardRechargeDialog bankCardRechargeDialog;
    private SuccessListener successListener;
    public ConfirmDialog confirmDialog;
    private PayPassDialog payPassDialog;
    /**
     * When set, confirm hands the choice to this listener instead of paying.
     */
    public PayConfirmListener payConfirmListener;

    /**
     * Each constructor sets only one of the two listeners, so the other stays null and its null
     * checks skip it.
     */
    public RechargeDialog(Activity activity, SuccessListener successListener) {
        super(activity);
        this.activity = activity;
        this.successListener = successListener;
        setContentView(R.layout.dialog_recharge);
        initViews();
    }

    public RechargeDialog(Activity activity, PayConfirmListener payConfirmListener) {
        super(activity);
        this.activity = activity;
        this.payConfirmListener = payConfirmListener;
        setContentView(R.layout.dialog_recharge);
        initViews();
    }

    private static final int SDK_PAY_FLAG = 1000;

    /**
     * Created with no Looper argument, it handles messages on the thread that built the dialog,
     * which is where startAlipayPay's worker posts its result.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2; the unchecked cast relies on
                    // startAlipayPay being the sender of SDK_PAY_FLAG messages.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Paid from the red-bean screen it is a purchase, elsewhere a balance recharge.
                        if (successListener != null) {
                            successListener.onSuccess();
                        }
                        ToastUtil.success(activity, activity instanceof SweetBuyActivity ? "购买成功" : "充值成功").show();
                    } else {
                        // For any other status, the SDK memo is shown as the error and no listener
                        // is called.
                        ToastUtil.error(activity, resultInfo).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 支付宝支付业务
     */
    public final void startAlipayPay(final String orderInfo) {
        // payV2 blocks until the Alipay flow returns, so it runs on AppExecutors.executor, and the
        // result map is posted to handler instead of touching views from the worker.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        AppExecutors.executor.execute(payRunnable);
    }

    /**
     * The pad shows shownAmount parsed as a number; the transfer request sends amount with the
     * entered password, and its reply arrives as moneyTransform in onSuccess.
     */
    public final void showPayPassDialog(String shownAmount, double amount) {
        payPassDialog = new PayPassDialog(activity);
        payPassDialog.setAlertDialog()
                .setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f).setGravity(R.style.AlertDialogWindowAnim, Gravity.BOTTOM);
        payPassDialog.getPayViewPass()
                .setMoney(Double.parseDouble(shownAmount))
                .setPayClickListener(new PayPassView.OnPayClickListener() {
                    @Override
                    public void onPassFinish(String passContent) {
                        // The pad closes before the request, and loadingDialog stays up until
                        // onSuccess or onFailure handles the moneyTransform reply.
                        payPassDialog.dismiss();
                        loadingDialog.show();
                        HttpClient.moneyTransform(String.valueOf(amount), passContent, RechargeDialog.this);
                    }

                    @Override
                    public void onPayClose() {
                        payPassDialog.dismiss();
                    }
                });
    }

    /**
     * Binds every view and click target, then asks the server for the bound card; onSuccess hides
     * progressBar once that reply arrives.
     */
    public final void initViews() {
        loadingDialog = new TipDialog(activity, "请稍等", true);
        confirmButton = findViewById(R.id.confirm);
        titleText = findViewById(R.id.title);
        purposeText = findViewById(R.id.text_purpose);
        balanceText = findViewById(R.id.text_balance);
        bankCardText = findViewById(R.id.text_branch_name);
        walletCheck = findViewById(R.id.img_check_1);
        alipayCheck = findViewById(R.id.img_check_2);
        bankCardCheck = findViewById(R.id.img_check_3);
        amountText = findViewById(R.id.text_amount);
        walletLayout = findViewById(R.id.layout_wallet);
        progressBar = findViewById(R.id.progress_bar);

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.option_alipay).setOnClickListener(this);
        findViewById(R.id.option_bank_card).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.bank_card_layout).setOnClickListener(this);
        walletLayout.setOnClickListener(this);

        // The reply lands in onSuccess under the getBankCardInfo action, which fills the card
        // label and may switch payType to 2.
        HttpClient.getBankCardInfo("", this);
    }

    /**
     * Selects a card other than the bound one; boundCardId is untouched, so tapping the bank card
     * option later switches back to the bound card.
     */
    public void setBankCard(String bankCardName, String bankCardId) {
        selectedCardId = bankCardId;
        bankCardText.setText(bankCardName);
        selectPayType(2);
    }

    /**
     * Shows exactly one checked icon and records its code; any value other than 1, 2 or 3 changes
     * nothing.
     */
    public final void selectPayType(int type) {
        if (type == 1) {
            alipayCheck.setBackgroundResource(com.netease.nim.uikit.R.drawable.icon_selected);
            bankCardCheck.setBackgroundResource(com.netease.nim.uikit.R.drawable.icon_unselected);
            walletCheck.setBackgroundResource(com.netease.nim.uikit.R.drawable.icon_unselected);
            payType = 1;
        } else if (type == 2) {
            alipayCheck.setBackgroundResource(com.netease.nim.uikit.R.drawable.icon_unselected);
            bankCardCheck.setBackgroundResource(com.netease.nim.uikit.R.drawable.icon_selected);
            walletCheck.setBackgroundResource(com.netease.nim.uikit.R.drawable.icon_unselected);
            payType = 2;
        } else if (type == 3) {
            alipayCheck.setBackgroundResource(com.netease.nim.uikit.R.drawable.icon_unselected);
            bankCardCheck.setBackgroundResource(com.netease.nim.uikit.R.drawable.icon_unselected);
            walletCheck.setBackgroundResource(com.netease.nim.uikit.R.drawable.icon_selected);
            payType = 3;
        }
    }

    /**
     * Wallet payment is offered only when the balance covers the price: a price of 30 with a
     * balance of 50 shows it, and a balance of 20 hides it. Alipay is reselected on every call, so
     * an earlier wallet choice never carries over.
     */
    public void showPurchase(double price, double balance) {
        super.show();
        this.balance = balance;
        confirmButton.setText("立即支付");
        titleText.setText("支付");
        purposeText.setVisibility(View.VISIBLE);
        amountText.setVisibility(View.VISIBLE);
        amountText.setText("¥" + price);
        purposeText.setText("购买红豆");
        this.amount = price;
        if (balance >= price) {
            balanceText.setText("钱包余额（剩余¥" + balance + ")");
            walletLayout.setVisibility(View.VISIBLE);
        } else {
            walletLayout.setVisibility(View.GONE);
        }
        selectPayType(1);
    }

    /**
     * amount must be a numeric string, because Double.parseDouble throws NumberFormatException
     * otherwise; the wallet option stays hidden whatever the balance.
     */
    public void showRecharge(String amount) {
        super.show();
        confirmButton.setText("立即支付");
        titleText.setText("支付");
        purposeText.setVisibility(View.VISIBLE);
        amountText.setVisibility(View.VISIBLE);
        purposeText.setText("充值余额");
        amountText.setText("¥" + amount);
        this.amount = Double.parseDouble(amount);
        walletLayout.setVisibility(View.GONE);
        selectPayType(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.layout_wallet:
                selectPayType(3);
                break;
            case R.id.option_alipay:
                selectPayType(1);
                break;
            case R.id.option_bank_card:
                // The bank card option is refused while the label holds either placeholder; the
                // second placeholder is the text getBankCardInfo sets when no card is bound.
                // Otherwise the bound card becomes the selected one, replacing any card chosen
                // through setBankCard.
                if ("银行卡支付".equals(bankCardText.getText().toString())) {
                    ToastUtil.warning(activity, "请先选择银行卡").show();
                    return;
                }
                if ("未绑定银行卡，点击绑定".equals(bankCardText.getText().toString())) {
                    ToastUtil.warning(activity, "请先绑定银行卡").show();
                    return;
                }
                selectPayType(2);
                selectedCardId = boundCardId;
                break;
            case R.id.bank_card_layout:
                MyBankCardActivity.start(activity, true);
                break;
            case R.id.confirm:
                // With a PayConfirmListener, the real-name check, the certificate check and the
                // payment are all skipped; the listener receives the code, the card id and the
                // label text.
                if (payConfirmListener != null) {
                    payConfirmListener.onPayConfirm(payType, selectedCardId, bankCardText.getText().toString());
                    dismiss();
                    return;
                }
                // Real-name verification is checked before the certificate; if either is missing,
                // a prompt opens and this dialog stays open.
                if(!AppPreferences.isRealNameVerified()){
                    confirmDialog = new ConfirmDialog(activity, 3)
                            .setTitleText("提示")
                            .setContentText(" 没有实名认证, 无法充值 ")
                            .setConfirmText("去实名")
                            .setCancelText("取消")
                            .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                                @Override
                                public void onClick(ConfirmDialog dialog) {
                                    RealNameActivity.start(activity);
                                    dialog.dismiss();
                                }
                            });
                    confirmDialog.show();
                    return;
                }

                if (!CertificateHelper.hasCertificate(activity)) {
                    confirmDialog = new ConfirmDialog(activity, 3)
                            .setTitleText("提示")
                            .setContentText(" 未安装数字证书, 无法充值 ")
                            .setConfirmText("去安装")
                            .setCancelText("取消")
                            .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                                @Override
                                public void onClick(ConfirmDialog dialog) {
                                    dialog.dismiss();
                                    CertificateActivity.start(activity);
                                }
                            });
                    confirmDialog.show();
                    return;
                }
                // The dialog closes before the request. The purpose code sent is 2 from
                // SweetBuyActivity and 1 elsewhere, matching the toast in handler. Alipay and bank
                // card then wait on onSuccess for their next step, while the wallet goes straight
                // to the password pad.
                dismiss();
                if (payType == 1) {
                    loadingDialog.show();
                    HttpClient.aliPay(activity instanceof SweetBuyActivity ? 2 : 1, amount, this);
                } else if (payType == 2) {
                    loadingDialog.show();
                    HttpClient.rechargeBankCard(activity instanceof SweetBuyActivity ? 2 : 1, amount, selectedCardId, this);
                } else if (payType == 3) {
                    showPayPassDialog(String.valueOf(amount), amount);
                }
                break;
        }
    }

    /**
     * Shared by every request made with this as the callback: it closes loadingDialog and shows
     * the server's description.
     */
    @Override
    public void onFailure(String action, String desc, String error) {
        loadingDialog.dismiss();
        ToastUtil.error(activity, desc).show();
    }

    @Override
    public void onSuccess(String action, BaseResponseData data) {
        // Dispatches on the request's action path, so each HttpClient call that passes this as its
        // callback is handled by the case with the matching path.
        switch (action) {
            case "pay/app/alipay/appPayRecharge":
                loadingDialog.dismiss();
                // The reply's data, turned into a string, is the order info passed to
                // startAlipayPay.
                startAlipayPay(String.valueOf(data.getData()));
                break;
            case "pay/app/xsPay/beanRegister":
                loadingDialog.dismiss();
                // The bank card route returns a token and a mobile number, and
                // BankCardRechargeDialog finishes the payment with the same amount and
                // selectedCardId; its success comes back through onSuccess().
                JSONObject beanJson = JSON.parseObject(JSON.toJSONString(data.getData()));
                String payToken = beanJson.getString("token");
                String mobile = beanJson.getString("mobile");

                bankCardRechargeDialog = new BankCardRechargeDialog(activity, payToken, mobile, amount, selectedCardId, this);
                bankCardRechargeDialog.show();
                break;
            case "pay/app/common/getBankCardInfo":
                progressBar.setVisibility(View.GONE);
                // When no card is bound, the label gets the unbound text that the bank card option
                // checks for, and Alipay is selected.
                if (data.getData() == null) {
                    bankCardText.setText("未绑定银行卡，点击绑定");
                    selectPayType(1);
                    return;
                }
                JSONObject json = null;
                try {
                    json = JSON.parseObject(JSON.toJSONString(data.getData()));
                    String branchName = json.getString("bankName");
                    String cardType = json.getString("cardType");
                    String cardId = json.getString("bankCardId");
                    selectedCardId = boundCardId = json.getString("id");
                    // The label is the bank name, then credit or debit by cardType "2", then the
                    // last four characters of the card number; for example, bankName X, cardType 2
                    // and a number ending 5678 give "X 信用卡 5678". Both ids are set before this, so
                    // a failure here, such as a number shorter than four characters, leaves them
                    // updated while the catch keeps the old label.
                    String cardName = branchName + ("2".equals(cardType) ? " 信用卡 " : " 储蓄卡 ") +
                            (TextUtils.isEmpty(cardId) ? "" : cardId.substring(cardId.length() - 4));
                    bankCardText.setText(cardName);
                    selectPayType(2);
                } catch (Exception e) {
                    // 银行卡信息解析失败时保持当前显示
                }
                break;
            // A completed wallet payment; the toast says purchase whichever screen opened the
            // dialog.
            case "pay/app/account/moneyTransform":
                loadingDialog.dismiss();
                ToastUtil.success(activity, "购买成功").show();
                if (successListener != null) {
                    successListener.onSuccess();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only a direct show() call sets these account-choice texts; showPurchase and showRecharge
     * call super.show(), which bypasses this override, and then set their own texts.
     */
    @Override
    public void show() {
        super.show();
        titleText.setText("选择到账账户");
        confirmButton.setText("确定");
    }

    /**
     * Callback from BankCardRechargeDialog, forwarded to successListener without a toast.
     */
    @Override
    public void onSuccess() {
        if (successListener != null) {
            successListener.onSuccess();
        }
    }

    public interface SuccessListener {
        void onSuccess();
    }

    /**
     * payType uses the codes from selectPayType; cardId is null if no card id has been set yet.
     */
    public interface PayConfirmListener {
        void onPayConfirm(int payType, String cardId, String cardText);
    }
}
