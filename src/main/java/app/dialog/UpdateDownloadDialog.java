/*
 * Shows an app-update prompt, downloads the APK through the FileDownloader singleton once storage
 * permission is granted, and opens the system installer when the download completes. setUpdateInfo
 * must run before show, because it inflates the layout and creates the confirmButton that show()
 * uses. Download progress and failure reach the UI as progressHandler messages: what 1 carries a
 * percent and what 2 means failure. This routes button and toast updates through the handler's
 * looper thread instead of the calling thread. When forceUpdate is set, back presses and outside
 * taps do not close the dialog.
 */
package app.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.download.FileDownloader;
import io.reactivex.functions.Consumer;
import permissions.RxPermissions;
import toast.ToastUtil;

import com.telrorix.marriage.R;

import java.io.File;

public class UpdateDownloadDialog extends Dialog implements View.OnClickListener, FileDownloader.OnDownloadListener {

    public TextView contentText;
    public Button confirmButton;
    public TextView titleText;

    public String downloadUrl;

    public final Context context;

    /**
     * Bound to the looper of the thread that constructs the dialog. For what 1, obj is an Integer
     * percent, and 100 shows the finished label.
     */
    @SuppressLint("HandlerLeak")
    public final Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //更新进度
                int progress = (int) msg.obj;
                if (progress == 100) {
                    confirmButton.setText("下载成功");
                } else {
                    confirmButton.setText("正在下载：" + progress + "%");
                }
            } else if (msg.what == 2) {
                ToastUtil.error(context, "下载失败").show();
            }
        }
    };

    public boolean forceUpdate;

    public UpdateDownloadDialog(@NonNull Context context) {
        super(context, R.style.ForceUpdateDialog);
        this.context = context;
    }

    @Override
    public void onDownloadSuccess(String path) {
        installApk(context, path);
        dismiss();
    }

    @Override
    public void onProgress(long downLoadedSize, long totalSize) {
        // A totalSize of -1 means the size is unknown; then no message is sent and the button
        // keeps its last text. For 3,000,000 of 12,000,000 bytes, 0.25 × 100 truncates to 25,
        // showing "正在下载：25%".
        int progress = -1;
        if (totalSize != -1) {
            progress = (int) (downLoadedSize * 1.0f / totalSize * 100);
            Message message = new Message();
            message.what = 1;
            message.obj = progress;
            progressHandler.sendMessage(message);
        }
    }

    @Override
    public void onDownloadFailed(String err) {
        Message message = new Message();
        message.what = 2;
        progressHandler.sendMessage(message);
        dismiss();
    }

    @Override
    public void dismiss() {
        // Every dismiss cancels the singleton download, including after success once the installer
        // has been launched. It also restores outside-tap cancelling, which starting a download
        // turned off.
        super.dismiss();
        setCanceledOnTouchOutside(true);
        FileDownloader.getInstance().cancel();
    }

    public void setUpdateInfo(String downloadUrl, String newVersion, boolean forceUpdate, String info) {
        // The layout is built here rather than in the constructor, so the view fields are null
        // until this method has run.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.dialog_upgrade, null, false);

        confirmButton = view.findViewById(R.id.upgrade);

        contentText = view.findViewById(R.id.content);

        titleText = view.findViewById(R.id.title);

        this.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        this.forceUpdate = forceUpdate;

        // forceUpdate turns off both cancel paths, and the key listener below also consumes the
        // back key.
        setCanceledOnTouchOutside(!forceUpdate);

        setCancelable(!forceUpdate);

        contentText.setText(info);

        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        titleText.setText("v" + newVersion);

        this.downloadUrl = downloadUrl;

        this.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back only when the update is forced; otherwise back gets
                // default handling.
                return keyCode == KeyEvent.KEYCODE_BACK && forceUpdate;
            }
        });

        confirmButton.setOnClickListener(this);
    }

    public void installApk(Context mContext, String filePath) {
        // A null context or an empty path does nothing.
        if (mContext != null && !TextUtils.isEmpty(filePath)) {
            Intent intent;
            if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                File file = new File(filePath);
                Uri apkUri = FileProvider.getUriForFile(mContext, "com.telrorix.marriage.fileprovider", file);//在AndroidManifest中的android:authorities值
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.upgrade) {
            // Requires the dialog to be built with a FragmentActivity context, because of the
            // cast. Once permission is granted, outside taps stop cancelling and the button is
            // disabled, so a stray tap can't interrupt the download or start a second one.
            new RxPermissions((FragmentActivity) context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        setCanceledOnTouchOutside(false);
                        FileDownloader.getInstance().download(downloadUrl, "/marriage", UpdateDownloadDialog.this);
                        confirmButton.setEnabled(false);
                    } else {
                        ToastUtil.make(context, "没有文件读写权限，无法下载").show();
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A non-forced back press dismisses the dialog; the method returns false either
                // way.
                if (!forceUpdate) dismiss();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        // Re-enables the button on every show, because starting a download disabled it.
        confirmButton.setEnabled(true);
    }
}
