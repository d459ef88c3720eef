// Stand-in for the AppUpdate library's DownloadManager, written for this project from its callers.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads the apk into the cache dir with OkHttp and opens the installer when done. */
public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static DownloadManager sInstance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName = "update.apk";
    /**
     * Only stored: the library uses it as the download notification's icon, but this stub shows no
     * notification.
     */
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private String apkUrl;
    private int apkVersionCode;
    private String apkSize;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) sInstance = new DownloadManager(context);
        return sInstance;
    }

    public DownloadManager setApkName(String apkName) { this.apkName = apkName; return this; }

    public DownloadManager setSmallIcon(int smallIcon) { this.smallIcon = smallIcon; return this; }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration != null ? configuration : new UpdateConfiguration();
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) { this.apkUrl = apkUrl; return this; }

    public DownloadManager setApkVersionCode(int apkVersionCode) { this.apkVersionCode = apkVersionCode; return this; }

    public DownloadManager setApkSize(String apkSize) { this.apkSize = apkSize; return this; }

    /**
     * This stub downloads on a plain background thread with no dialog, service or notification,
     * whereas the library runs the download in its own service and shows progress in a
     * notification.
     */
    public void download() {
        final String url = apkUrl;
        final File file = new File(context.getCacheDir(), apkName);
        final UpdateConfiguration config = configuration;
        if (config.isShowBgdToast()) toast("正在后台下载新版本…");
        new Thread(() -> {
            try {
                fetch(url, file, config.isEnableLog());
                if (config.isEnableLog()) Log.d(TAG, "downloaded " + file + " (" + file.length() + " bytes)");
                if (config.isJumpInstallPage()) main.post(() -> install(file));
            } catch (Exception e) {
                Log.e(TAG, "apk download from " + url + " failed", e);
                toast("新版本下载失败");
            }
        }, "apk-download").start();
    }

    private void fetch(String url, File file, boolean log) throws IOException {
        if (url == null || url.isEmpty()) throw new IOException("no apk url set");
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code() + " for " + url);
            long total = body.contentLength(), done = 0;
            int lastPercent = -1;
            File part = new File(file.getPath() + ".part");
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (log && percent != lastPercent && percent % 10 == 0) {
                        lastPercent = percent;
                        Log.d(TAG, "download " + percent + "% (" + done + "/" + total + ")");
                    }
                }
            }
            if ((file.exists() && !file.delete()) || !part.renameTo(file)) {
                throw new IOException("could not move " + part + " to " + file);
            }
        }
    }

    private void install(File file) {
        try {
            startInstaller(file);
        } catch (RuntimeException e) {
            Log.e(TAG, "could not open the installer for " + file, e);
        }
    }

    private void startInstaller(File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private void toast(String text) {
        main.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
