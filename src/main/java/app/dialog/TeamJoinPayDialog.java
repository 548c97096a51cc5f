/*
 * Shows a team's head image, name, description and rose price, and on confirm opens a
 * payment-password sheet whose entered password triggers the team-join payment over HTTP.
 * setTeamInfo must run before confirm is tapped, because the sheet shows the money value it
 * stores. On success both dialogs close, the success listener runs and a team chat session for
 * teamId opens. On failure the password sheet stays open for another try.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import toast.ToastUtil;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.view.pay.PayPassDialog;
import com.netease.nim.uikit.view.pay.PayPassView;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;

public class TeamJoinPayDialog extends Dialog implements View.OnClickListener {

    public final HeadImageView headImage;

    public final TextView nameText;

    public final TextView detailText;

    public final TextView priceText;

    public final String teamId;

    public final Context context;

    public final String inviteId;

    public final int payType;

    public OnPaySuccessListener successListener;

    public Double roseCount;

    public Double money;

    /**
     * teamId must parse as a long when payment is submitted. inviteId may be null or empty, and in
     * that case null is sent as the invite code.
     */
    public TeamJoinPayDialog(@NonNull final Context context, String teamId, String inviteId, int payType) {
        super(context);

        this.context = context;

        this.teamId = teamId;

        this.inviteId = inviteId;
        this.payType = payType;

        this.setContentView(R.layout.dialog_team_join_pay);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Replaces the default dialog window background with a transparent one, so only the
        // layout's own drawing shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        headImage = findViewById(R.id.icon);
        // The name view is looked up with the UI kit library's resource id; the other views use
        // the app's ids.
        nameText = findViewById(com.netease.nim.uikit.R.id.name);
        detailText = findViewById(R.id.info);
        priceText = findViewById(R.id.price);
    }

    /**
     * Builds a new full-width password sheet, anchored to the bottom, on every confirm tap.
     */
    public final void showPayPass() {
        final PayPassDialog payDialog = new PayPassDialog(context);
        payDialog.setAlertDialog()
                .setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, 0.4f)
                .setGravity(R.style.Dialog, Gravity.BOTTOM);
        payDialog.getPayViewPass()
                .setMoney(money)
                .setPayClickListener(new PayPassView.OnPayClickListener() {
                    @Override
                    public void onPassFinish(String password) {
                        // Parsing happens at submit time, so a non-numeric teamId or inviteId
                        // throws NumberFormatException here.
                        Long inviteCode = TextUtils.isEmpty(inviteId) ? null : Long.parseLong(inviteId);
                        long teamIdNum = Long.parseLong(teamId);
                        HttpClient.payTeamApply(inviteCode, payType, password, teamIdNum, new HttpInterface() {
                            @Override
                            public void onSuccess(String tag, BaseResponseData data) {
                                // Order: close the sheet, close this dialog, notify the listener,
                                // then open the team chat.
                                payDialog.dismiss();
                                TeamJoinPayDialog.this.dismiss();
                                if (TeamJoinPayDialog.this.successListener != null) {
                                    TeamJoinPayDialog.this.successListener.onPaySuccess();
                                }
                                NimUIKitImpl.startTeamSession(context, teamId);
                            }

                            @Override
                            public void onFailure(String method, String msg, String errorCode) {
                                // errorCode "557" also clears the entered digits so the password
                                // can be typed again; both branches show the server message.
                                if ("557".equals(errorCode)) {
                                    payDialog.getPayViewPass().cleanAllTv();
                                    ToastUtil.error(context, msg).show();
                                } else {
                                    ToastUtil.error(context, msg).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onPayClose() {
                        payDialog.dismiss();
                    }
                });
    }

    /**
     * money feeds the password sheet's amount, while roseCount only builds the price text. A
     * roseCount of 5.0 shows "入群需支付5.0朵玫瑰", because a Double concatenates with its decimal part.
     */
    public void setTeamInfo(String headUrl, String name, String info, Double roseCount, Double money) {
        this.roseCount = roseCount;
        this.money = money;
        headImage.loadTeamHead(headUrl);
        nameText.setText(name);
        detailText.setText(info);
        priceText.setText("入群需支付" + roseCount + "朵玫瑰");
    }

    public void setSuccessListener(OnPaySuccessListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.confirm:
                showPayPass();
                break;
        }
    }

    public interface OnPaySuccessListener {
        void onPaySuccess();
    }
}
