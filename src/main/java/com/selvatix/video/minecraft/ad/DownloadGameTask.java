/*
 * Downloads an ad's package file, with resume support, on whatever thread runs it. The constructor
 * parses url, size and package name from the action string. run writes to a file named by the MD5
 * of the url and continues from the existing length with an HTTP Range request. After each chunk,
 * progress is written into the shared KyxAdData and reported through the listener; the task ends
 * with onSuccess or onError.
 */
package com.selvatix.video.minecraft.ad;

import android.util.Log;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.lol.modules.models.KyxAdDetail;
import com.selvatix.video.minecraft.core.dir.Dir;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.core.security.SecurityUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadGameTask implements Runnable {

    /**
     * Receives every progress, success and error call from this task; the manager passes its
     * internal forwarding listener here.
     */
    private AdDownloadListener<KyxAdData> adDownloadListener;

    private KyxAdData adData;

    private KyxAdDetail adDetail;

    /**
     * Returns an empty string instead of null when the action held no package name.
     */
    public String getPackageName() {
        return adDetail.getPackageName() == null ? "" : adDetail.getPackageName();
    }

    /**
     * Parses the action the same way the manager's start does; with fewer than three pairs the
     * detail stays empty.
     */
    public DownloadGameTask(KyxAdData kyxAdData, AdDownloadListener<KyxAdData> adDownloadListener) {
        this.adData = kyxAdData;
        adDetail = new KyxAdDetail();
        String action = adData.getAction();
        this.adDownloadListener = adDownloadListener;
        if (action.contains("&")) {
            String[] split = action.split("&");
            if (split.length >= 3) {
                adDetail.setUrl(split[0].split("=")[1]);
                adDetail.setSize(Long.valueOf(split[1].split("=")[1]));
                adDetail.setPackageName(split[2].split("=")[1]);
            }
        }
    }

    @Override
    public void run() {
        // Uses the same MD5-of-url name as AdDownloadManageImpl.start, so its completeness check
        // and this resume read the same file.
        File file = new File(DirManager.getInstance().getPath(Dir.DOWNLOADS)
                + "/" + SecurityUtils.getMd5(adDetail.getUrl()));
        downloadFile(adDetail.getUrl(), file);

    }

    /**
     * Returns -1 for a missing file, so a missing file and an empty file both start from offset 0.
     */
    private long getFileLength(File file){
        if (file.exists()){
            return file.length();
        } else {
            return -1;
        }
    }

    public void downloadFile(String downLoadURL, File file){

        long currentLength;
        InputStream ins = null;
        HttpURLConnection conn = null;
        RandomAccessFile  randomAccessFile = null;

        try {
            File parent = file.getParentFile();
            if (!parent.exists()){
                parent.mkdirs();
            }
            URL url = new URL(downLoadURL);
            conn = (HttpURLConnection) url.openConnection();
            currentLength = getFileLength(file);
            // For an existing 1000-byte file, the request asks for "bytes=1000-" and writing
            // continues at offset 1000.
            if (currentLength > 0){
                // resume a partial download
                conn.addRequestProperty("Range", "bytes="+currentLength+"-");
                Log.i("download_range", "bytes="+currentLength+"-");
            } else {
                currentLength = 0;
            }
            // rws mode writes content and metadata to storage synchronously on every write.
            randomAccessFile = new RandomAccessFile(file, "rws");
            randomAccessFile.seek(currentLength);
            ins = conn.getInputStream();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                // the server sent the whole file: write it from the start
                currentLength = 0;
                // Truncating also moves the file pointer back to 0, because it lay past the new
                // length; this undoes the earlier seek.
                randomAccessFile.setLength(0);
            }

            // Counting starts at the resume offset, so currentSize reports the file's total size
            // so far. For example, 1000 resumed bytes plus one 1024-byte chunk gives 2024.
            long downloadedSize = currentLength;
            byte[] buff = new byte[1024];
            int len = -1;
            while ((len = ins.read(buff)) != -1) {
                randomAccessFile.write(buff, 0, len);
                adData.setStatus(AdOperateState.DOWNLOADING);
                downloadedSize += len;
                adData.setCurrentSize(downloadedSize);
                // The status is set and the listener called for every chunk read, up to once per 1
                // KB, on this download thread.
                adDownloadListener.onNotifyStatus(adData);
            }

            // Called when the stream ends, without comparing the total to the declared size;
            // isInstall is passed as false.
            adDownloadListener.onSuccess(adData, false);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a bad URL or an I/O error, reports ERROR with the exception.
            // The partly written file is kept so a later run can resume it.
            adDownloadListener.onError(AdOperateState.ERROR, e, adData);
        } finally {

            // Each resource is closed in its own try so one failure does not skip the rest.
            if (randomAccessFile != null){
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null){
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (ins != null){
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
