/*
 * Presents a bottom sheet of six share targets and sends the app's invitation link to the one
 * tapped. The constructor sets the layout, creates the WeChat and QQ API objects in initApi, then
 * fills the grid in onCreate. That onCreate is a plain method called here, not the Dialog
 * lifecycle callback. Each grid position maps to one action: a WeChat chat or Moments through
 * shareToWeChat, a QQ friend or QQ Zone through the two QQ methods, or copying getShareUrl to the
 * clipboard. The first entry only closes the sheet. All targets share the same title, summary and
 * link.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrorix.marriage.R;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.view.BottomDialogBase;
import com.telrorix.marriage.bean.ShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import qqsdk.QqShareApi;
import qqsdk.QqShareError;
import qqsdk.QqShareListener;
import toast.ToastUtil;

public class ShareDialog extends BottomDialogBase {

    /**
     * Created and registered in initApi before any share can run.
     */
    public IWXAPI wxApi;
    public QqShareApi QQApi;
    public Activity activity;

    public ShareDialog(Activity activity) {
        super(activity);
        // Order matters: setContentView must come before onCreate, whose findViewById calls need
        // the layout. initApi runs before the grid becomes clickable.
        this.activity = activity;
        setContentView(R.layout.dialog_share);
        initApi();
        onCreate();
    }

    public final void initApi() {
        // The same app id is passed to createWXAPI and registerApp.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        QQApi = QqShareApi.create("YOUR_QQ_APP_ID", activity);
    }

    public final void shareToQq() {
        // Builds the QQ request as a Bundle of string keys, holding the title, summary, target
        // link, thumbnail and app name. req_type is set to 1 in both QQ methods.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "红线缘-更真实的视频相亲APP");
        params.putString("summary", "我正在使用红线缘APP，你也来找属于你的缘分吧！");
        params.putString("targetUrl", getShareUrl());
        params.putString("imageUrl", "https://nim-nosdn.netease.im/MjE4Nzk4MzM=/bmltYV8zNDgyOTkyNjE2MV8xNjQxNDUzOTQzMTg3Xzk3ODc5NjQyLTQ4NzgtNDc2Zi1iNWJjLThjNjE5ZTExZjUwMA==");
        params.putString("appName", "红线缘");
        QQApi.shareToQq(activity, params, new QqShareListener() {
            @Override
            public void onStatus(int status) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(QqShareError error) {
            }

            @Override
            public void onComplete(Object response) {
            }
        });
    }

    /**
     * Builds the same bundle as shareToQq; only the QqShareApi call differs, sending it to QQ
     * Zone.
     */
    public final void shareToQzone() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "红线缘-更真实的视频相亲APP");
        params.putString("summary", "我正在使用红线缘APP，你也来找属于你的缘分吧！");
        params.putString("targetUrl", getShareUrl());
        params.putString("imageUrl", "https://nim-nosdn.netease.im/MjE4Nzk4MzM=/bmltYV8zNDgyOTkyNjE2MV8xNjQxNDUzOTQzMTg3Xzk3ODc5NjQyLTQ4NzgtNDc2Zi1iNWJjLThjNjE5ZTExZjUwMA==");
        params.putString("appName", "红线缘");
        QQApi.shareToQzone(activity, params, new QqShareListener() {
            @Override
            public void onStatus(int status) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(QqShareError error) {
            }

            @Override
            public void onComplete(Object response) {
            }
        });
    }

    /**
     * scene 1 sends to a WeChat chat. Any other value, such as the 2 the grid passes, posts to
     * Moments (WXSceneTimeline).
     */
    public final void shareToWeChat(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "红线缘-更真实的视频相亲APP";
        msg.description = "我正在使用红线缘APP，你也来找属于你的缘分吧！";
        // The app logo is decoded and converted with CommonUtil.bmpToByteArray to serve as the
        // link thumbnail.
        Bitmap blueLogo = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_logo);
        msg.thumbData = CommonUtil.bmpToByteArray(blueLogo, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = CommonUtil.buildTransaction("Req");
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Single source of the shared link, used by every target, including the clipboard copy.
     */
    public final String getShareUrl() {
        return "https://app.example";
    }

    public void onCreate() {
        ArrayList<ShareBean> shareBeans = new ArrayList<>();
        // List order is the position contract the click handler below relies on: 0 private
        // message, 1 WeChat, 2 Moments, 3 QQ, 4 QQ Zone, 5 copy link. Any insertion or reordering
        // here must be mirrored there.
        shareBeans.add(new ShareBean(R.mipmap.icon_share_chat, "私信好友"));
        shareBeans.add(new ShareBean(R.mipmap.icon_share_wechat, "微信"));
        shareBeans.add(new ShareBean(R.mipmap.icon_share_wechat, "朋友圈"));
        shareBeans.add(new ShareBean(R.mipmap.icon_share_qq, "QQ好友"));
        shareBeans.add(new ShareBean(R.mipmap.icon_share_qzone, "QQ空间"));
        shareBeans.add(new ShareBean(R.mipmap.icon_share_link, "复制链接"));
        GridView gridView = (GridView) findViewById(R.id.gridView);
        final List<ShareBean> data = shareBeans;
        // Adapter over the fixed list; each item id is its position.
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ShareBean bean = data.get(position);
                View v = LayoutInflater.from(activity)
                        .inflate(R.layout.item_share, parent, false);
                ImageView icon = (ImageView) v.findViewById(R.id.icon);
                // The name TextView id comes from the uikit library's R class, so item_share must
                // contain a view with that id.
                TextView text = (TextView) v.findViewById(com.netease.nim.uikit.R.id.name);
                // Glide loads the drawable resource id held by the bean into the icon.
                Glide.with(activity).load(bean.getIcon()).into(icon);
                text.setText(bean.getName());
                return v;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet closes before any share starts, whichever position was tapped.
                dismiss();
                // Position 0 (private message) only closes the dialog
                if (position == 1) {
                    shareToWeChat(1);
                } else if (position == 2) {
                    shareToWeChat(2);
                } else if (position == 3) {
                    shareToQq();
                } else if (position == 4) {
                    shareToQzone();
                } else if (position == 5) {
                    // Copies the same link as the other targets and confirms with a success toast.
                    CommonUtil.copyContentToClipboard(getShareUrl(), activity);
                    ToastUtil.success(activity, "下载链接已复制").show();
                }
            }
        });
        // The cancel button only dismisses.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
