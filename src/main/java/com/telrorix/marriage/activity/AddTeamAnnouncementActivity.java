/*
 * Editor for a team announcement, in add or edit mode chosen by the "isAdd" extra. In add mode the
 * text is posted to a team identified by its ID; in edit mode an existing announcement, identified
 * by its ID, is rewritten. initView reads the extras, sets the title, prefills the text when
 * editing and keeps a live character counter against the 200 limit. submitAnnouncement checks the
 * text, shows a progress dialog and calls the add or update API. On success the activity returns
 * RESULT_OK to its caller and finishes; on failure it stays open with the dialog dismissed.
 */
package com.telrorix.marriage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.view.TitleBar;

import app.dialog.TipDialog;

import toast.ToastUtil;

public class AddTeamAnnouncementActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.announcement_count)
    TextView announcement_count;
    @BindView(R.id.announcement_content)
    EditText announcement_content;

    /**
     * Set once from the intent in initView; isAdd decides which of teamId or announcementId is
     * used when submitting.
     */
    private boolean isAdd;
    /**
     * Zero when the extra is absent, because getLongExtra falls back to 0.
     */
    private long teamId;
    private String announcementId;
    private String content;

    private TipDialog progressDialog;

    /**
     * Sets no id or content extras, so it pairs with isAdd true. Both launchers use request code
     * 1000, so the caller cannot tell the modes apart by code.
     */
    public static void launchForTeam(Activity activity, long teamId, boolean isAdd) {
        Intent intent = new Intent(activity, AddTeamAnnouncementActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("isAdd", isAdd);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Sets no teamId, so it pairs with isAdd false, where the text is prefilled and the update API
     * is called.
     */
    public static void launchForEdit(Activity activity, String id, String content, boolean isAdd) {
        Intent intent = new Intent(activity, AddTeamAnnouncementActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("content", content);
        intent.putExtra("isAdd", isAdd);
        activity.startActivityForResult(intent, 1000);
    }

    @OnClick({R.id.btn_action})
    public void onClick(View view) {
        // Only btn_action is bound to this method, through the view binding's debounced listener.
        switch (view.getId()) {
            case R.id.btn_action:
                submitAnnouncement();
                break;
        }
    }

    private void submitAnnouncement() {
        // The text is not trimmed, so whitespace-only text passes the empty check and is sent as
        // is.
        String announcement = announcement_content.getText().toString();
        if (TextUtils.isEmpty(announcement)) {
            ToastUtil.warning(AddTeamAnnouncementActivity.this, "公告内容不可为空").show();
            return;
        } else if (announcement.length() > 200) {
            ToastUtil.warning(AddTeamAnnouncementActivity.this, "公告内容太长").show();
            return;
        }
        // Each callback below dismisses the dialog, so it closes whichever way the request ends.
        progressDialog.show();
        if (isAdd) {
            HttpClient.addTeamAnnouncement(teamId, announcement, new HttpInterface() {
                @Override
                public void onFailure(String apiName, String message, String code) {
                    progressDialog.dismiss();
                    ToastUtil.error(AddTeamAnnouncementActivity.this, message).show();
                }

                @Override
                public void onSuccess(String apiName, BaseResponseData data) {
                    progressDialog.dismiss();
                    ToastUtil.success(AddTeamAnnouncementActivity.this, "公告发布成功").show();
                    // The result is set before finish so that the launching activity receives
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            HttpClient.updateTeamAnnouncement(announcementId, announcement, new HttpInterface() {
                @Override
                public void onFailure(String apiName, String message, String code) {
                    progressDialog.dismiss();
                    ToastUtil.error(AddTeamAnnouncementActivity.this, message).show();
                }

                @Override
                public void onSuccess(String apiName, BaseResponseData data) {
                    progressDialog.dismiss();
                    ToastUtil.success(AddTeamAnnouncementActivity.this, "公告修改成功").show();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    private void initView() {
        // Created first because submitAnnouncement shows it without a null check.
        progressDialog = new TipDialog(this, "请稍等");

        Intent intent = getIntent();
        isAdd = intent.getBooleanExtra("isAdd", false);
        teamId = intent.getLongExtra("teamId", 0);
        announcementId = intent.getStringExtra("id");
        content = intent.getStringExtra("content");

        if (isAdd) {
            titleBar.setTitle("新增群公告");
        } else {
            titleBar.setTitle("修改群公告");
            // Only edit mode prefills the text; in add mode the content extra is read but not
            // shown.
            announcement_content.setText(content);
        }
        
        // Sets the initial count here because the watcher is added after the prefill and fires
        // only on later edits. For example, a 35-character prefill shows "35/200".
        announcement_count.setText(announcement_content.getText().toString().length() + "/200");
        announcement_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = announcement_content.getText().toString().length();
                // The counter turns red above 200 and back to grey at 200 or fewer. For example,
                // 201 characters show "201/200" in red, and submit refuses them.
                if (length <= 200) {
                    announcement_count.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.color_grey_999999));
                } else if (length > 200) {
                    announcement_count.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.color_red));
                }
                announcement_count.setText(announcement_content.getText().toString().length() + "/200");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_team_announcement;
    }
}
