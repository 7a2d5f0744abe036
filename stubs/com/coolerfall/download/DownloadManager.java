/* Stand-in for the HTTP download manager library (not served by any registry): downloads run on background
 * threads, highest priority first, each written to a temporary file that replaces the destination once whole;
 * a failed attempt is retried after the request's interval as many times as it allows. */
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadManager {
    private static DownloadManager instance;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Set<DownloadRequest> current = new HashSet<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<>(11, (a, b) -> ((Task) b).request.priority.compareTo(((Task) a).request.priority)));

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** Returns the new download's id, or -1 when the same address is already being downloaded. */
    public int add(DownloadRequest request) {
        synchronized (current) {
            for (DownloadRequest queued : current) {
                if (queued.uri.equals(request.uri)) {
                    Log.w("DownloadManager", "the download request is in downloading");
                    return -1;
                }
            }
            request.downloadId = sequence.incrementAndGet();
            current.add(request);
        }
        executor.execute(new Task(request));
        return request.downloadId;
    }

    /** The downloads that are waiting or running. */
    public int getDownloadCount() {
        synchronized (current) {
            return current.size();
        }
    }

    /** Cancels every download and lets the threads go; the next getInstance makes a new manager. */
    public void release() {
        synchronized (current) {
            for (DownloadRequest request : current) {
                request.cancelled = true;
            }
            current.clear();
        }
        executor.shutdownNow();
        synchronized (DownloadManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private final class Task implements Runnable {
        final DownloadRequest request;

        Task(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            int statusCode = 0;
            String error = null;
            for (int attempt = 0; attempt <= request.retryTime && !request.cancelled; attempt++) {
                if (attempt > 0) {
                    post(() -> request.callback.onRetry(request.downloadId));
                    try {
                        Thread.sleep(request.retryIntervalMillis);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
                    statusCode = connection.getResponseCode();
                    if (statusCode >= 400) {
                        error = "HTTP " + statusCode;
                        continue;
                    }
                    fetch(connection);
                    if (!request.cancelled) {
                        finish();
                        post(() -> request.callback.onSuccess(request.downloadId, request.destinationFilePath));
                    }
                    return;
                } catch (IOException e) {
                    error = e.toString();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            finish();
            if (!request.cancelled) {
                int status = statusCode;
                String message = error;
                post(() -> request.callback.onFailure(request.downloadId, status, message));
            }
        }

        private void fetch(HttpURLConnection connection) throws IOException {
            long total = connection.getContentLengthLong();
            post(() -> request.callback.onStart(request.downloadId, total));
            File destination = new File(request.destinationFilePath);
            File partial = new File(request.destinationFilePath + ".part");
            long written = 0;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1 && !request.cancelled; ) {
                    out.write(buffer, 0, read);
                    written += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= request.progressIntervalMillis) {
                        lastReport = now;
                        long soFar = written;
                        post(() -> request.callback.onProgress(request.downloadId, soFar, total));
                    }
                }
            }
            if (!request.cancelled && !partial.renameTo(destination)) {
                throw new IOException("cannot write " + destination);
            }
        }

        private void finish() {
            synchronized (current) {
                current.remove(request);
            }
        }

        private void post(Runnable callback) {
            mainThread.post(callback);
        }
    }
}
