/*
 * Downloads one URL at a time through a shared OkHttp client, running the blocking call on
 * AppExecutors.executor and streaming the body into a file under external storage. Progress,
 * success and failure are posted through a main-looper Handler, so listener methods run on the
 * main thread. The call field is shared state: download() replaces it and cancel() cancels and
 * clears it.
 */
package app.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import common.AppExecutors;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file at a time into a folder of external storage, named after the URL's last
 * segment. The listener is called on the main thread.
 */
public class FileDownloader {

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        /** totalSize is -1 when the server does not say. */
        void onProgress(long downLoadedSize, long totalSize);

        void onDownloadFailed(String err);
    }

    private static final FileDownloader instance = new FileDownloader();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Call call;

    public static FileDownloader getInstance() {
        return instance;
    }

    public void download(String url, String dir, OnDownloadListener listener) {
        // Starting a new download cancels the one in flight; that task's failure callback is then
        // suppressed by the isCanceled check in the catch.
        cancel();
        // The task captures this local rather than the field, so a later download that replaces
        // call does not change which call this task runs and checks.
        Call current = client.newCall(new Request.Builder().url(url).build());
        call = current;
        AppExecutors.executor.execute(() -> {
            try (Response response = current.execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx response is turned into an exception, so it reaches
                    // onDownloadFailed with a message such as "HTTP 404".
                    throw new java.io.IOException("HTTP " + response.code());
                }
                File folder = new File(Environment.getExternalStorageDirectory(), dir);
                // If the folder cannot be made, opening the FileOutputStream throws and the catch
                // reports the failure.
                folder.mkdirs();
                File file = new File(folder, Uri.parse(url).getLastPathSegment());
                ResponseBody body = response.body();
                // contentLength() is -1 when the size is unknown, and that value is passed
                // unchanged as totalSize.
                long total = body.contentLength(), done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // The lambda cannot capture the changing done, so each chunk copies it
                        // into a fresh local; after two full 8192-byte reads, sofar is 16384.
                        long sofar = done;
                        handler.post(() -> listener.onProgress(sofar, total));
                    }
                }
                handler.post(() -> listener.onDownloadSuccess(file.getPath()));
            } catch (Exception e) {
                // Cancelling makes the blocking read throw, and this check keeps a cancelled
                // download from reporting failure.
                if (!current.isCanceled()) {
                    // String.valueOf turns a null exception message into the text "null", so the
                    // listener never receives a null string.
                    handler.post(() -> listener.onDownloadFailed(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
