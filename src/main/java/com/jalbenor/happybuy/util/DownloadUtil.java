/*
 * Fetches one URL over HttpURLConnection on a new thread for each call. It streams the body into a
 * folder on external storage and relays progress and the outcome to an OnDownloadListener through
 * a main-looper Handler. The static file field is set only after both streams close, and a failed
 * download leaves its previous value in place. Any exception, whether from creating the folder, a
 * non-200 response or I/O, ends in a single onDownloadFailed call.
 */
package com.jalbenor.happybuy.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK on a background thread. The listener is called on the main thread:
 * progress (0-99) while bytes arrive, then 100 and success once the file is complete, or failure.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    /**
     * The file of the last finished download; MainActivity and SetFragment install it.
     */
    public static File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
    }

    /**
     * Saves url into the folder saveDirName on external storage, named after the url's last path
     * segment, e.g. .../haipeigou/app-release.apk.
     */
    public void download(final String url, final String saveDirName, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    File dir = new File(Environment.getExternalStorageDirectory(), saveDirName);
                    // mkdirs is tried only when the folder is missing; failing to create it counts
                    // as a failed download.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    // Any status other than 200, including other 2xx codes, is treated as a
                    // failure.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    File target = new File(dir, fileName(url));
                    // getContentLength gives -1 when the server sends no length; progress then
                    // stays at 0 until the download completes.
                    long total = conn.getContentLength();
                    long done = 0;
                    int lastProgress = -1;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            // Capped at 99, so 100 is reported only after the file is fully
                            // written and closed, e.g. 512000 of 1024000 bytes gives 50.
                            int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                            // Progress only rises, so posting on change sends at most 100 progress
                            // messages instead of one per 8 KB buffer.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                progress(listener, progress);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    // Set before success is posted, so the listener can read file inside
                    // onDownloadSuccess.
                    file = target;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 100 and success run in one posted runnable, after every earlier
                            // progress post.
                            listener.onDownloading(100);
                            listener.onDownloadSuccess();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                } finally {
                    // Runs on both paths; conn is still null if the folder step failed.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private void progress(final OnDownloadListener listener, final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloading(progress);
            }
        });
    }

    private static String fileName(String url) {
        // Drops any query or fragment before taking the last path segment, e.g. "a/app.apk?v=2"
        // gives app.apk; a path ending in '/' falls back to update.apk.
        String path = url.split("[?#]")[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "update.apk" : name;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        /**
         * @param progress percent done, 0-100
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
