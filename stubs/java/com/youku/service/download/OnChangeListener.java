package com.youku.service.download;

/**
 * Stand-in for the Youku SDK's download listener: a download changed, or all are finished.
 */
public interface OnChangeListener {

    void onChanged(DownloadInfo info);

    void onFinish();
}
