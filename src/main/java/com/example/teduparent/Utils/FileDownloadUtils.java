/*
 * Wraps the FileDownloader library for one-off downloads: a lazily created shared instance starts
 * a task that saves url to path and reports progress, completion and errors through the caller's
 * FileDownLoaderCallBack. The library must already be set up before startDownLoadFileSingle runs.
 * Pending, paused and warn events are not passed on, so the caller gets no call for them.
 */
package com.example.teduparent.Utils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 文件下载，基于FileDownloader（MyApplication 里 setup）
 */
public class FileDownloadUtils {
    private static FileDownloadUtils instance;

    /**
     * synchronized so two threads calling at the same moment cannot create two instances.
     */
    public static synchronized FileDownloadUtils getInstance() {
        if (instance == null) {
            instance = new FileDownloadUtils();
        }
        return instance;
    }

    /**
     * 下载单个文件到 path
     */
    public void startDownLoadFileSingle(String url, String path, final FileDownLoaderCallBack callBack) {
        // The task starts immediately and no handle is returned, so the caller sees the task only
        // through the callback arguments; callBack is used without a null check and must be
        // non-null.
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                callBack.downLoadProgress(task, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                callBack.downLoadCompleted(task);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                callBack.downLoadError(task, e);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    public interface FileDownLoaderCallBack {
        void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void downLoadCompleted(BaseDownloadTask task);

        void downLoadError(BaseDownloadTask task, Throwable e);
    }
}
