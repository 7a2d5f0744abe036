/* Stand-in for the HTTP download manager library (not served by any registry): one file to fetch over HTTP(S). */
package com.coolerfall.download;

import android.net.Uri;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class DownloadRequest {
    final Uri uri;
    final String destinationFilePath;
    final long retryIntervalMillis;
    final long progressIntervalMillis;
    final int retryTime;
    final Priority priority;
    final DownloadCallback callback;
    int downloadId = -1;
    volatile boolean cancelled;

    private DownloadRequest(Builder builder) {
        uri = builder.uri;
        destinationFilePath = builder.destinationFilePath;
        retryIntervalMillis = builder.retryIntervalMillis;
        progressIntervalMillis = builder.progressIntervalMillis;
        retryTime = builder.retryTime;
        priority = builder.priority;
        callback = builder.callback;
    }

    public static final class Builder {
        private Uri uri;
        private String destinationFilePath;
        private long retryIntervalMillis = 3000;
        private long progressIntervalMillis = 100;
        private int retryTime;
        private Priority priority = Priority.NORMAL;
        private DownloadCallback callback = new DownloadCallback();

        public Builder url(String url) {
            Uri parsed = Uri.parse(url);
            if (!"http".equals(parsed.getScheme()) && !"https".equals(parsed.getScheme())) {
                throw new IllegalArgumentException("url should start with http or https");
            }
            uri = parsed;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder retryTime(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public Builder destinationFilePath(String path) {
            if (new File(path).isDirectory()) {
                throw new IllegalArgumentException("destinationFilePath cannot be a directory");
            }
            destinationFilePath = path;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public DownloadRequest build() {
            if (uri == null || destinationFilePath == null) {
                throw new IllegalStateException("url and destinationFilePath are needed");
            }
            return new DownloadRequest(this);
        }
    }
}
