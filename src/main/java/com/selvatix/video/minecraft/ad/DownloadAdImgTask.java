/*
 * Downloads an ad's image once into the downloads directory, on whatever thread runs it. The file
 * is named by the MD5 of the image URL, so an existing file is treated as already fetched and
 * skipped.
 */
package com.selvatix.video.minecraft.ad;

import com.selvatix.video.lol.modules.models.KyxAdData;
import com.selvatix.video.minecraft.core.dir.Dir;
import com.selvatix.video.minecraft.core.dir.DirManager;
import com.selvatix.video.minecraft.core.security.SecurityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAdImgTask implements Runnable{

    private KyxAdData adData;

    public DownloadAdImgTask(KyxAdData adData) {
        this.adData = adData;
    }

    @Override
    public void run() {
        File file = new File(DirManager.getInstance().getPath(Dir.DOWNLOADS)
                + "/" + SecurityUtils.getMd5(adData.getImg()));
        if (!file.exists()) {
            downloadFile(adData.getImg(), file);
        }
    }

    /**
     * Streams the response body straight to the file in 1 KB chunks, with no status or length
     * check. On any exception the partial file is deleted, so the existence check in run only ever
     * sees completed downloads. The finally block closes the output, the connection and the input,
     * each in its own try.
     */
    public void downloadFile(String downLoadURL, File file){

        InputStream ins = null;
        HttpURLConnection conn = null;
        OutputStream  os = null;

        try {
            File parent = file.getParentFile();
            // Creates the downloads directory on first use.
            if (!parent.exists()){
                parent.mkdirs();
            }
            URL url = new URL(downLoadURL);
            conn = (HttpURLConnection) url.openConnection();
            ins = conn.getInputStream();
            os = new FileOutputStream(file);

            byte[] buff = new byte[1024];
            int len = -1;
            while ((len = ins.read(buff)) != -1){
                os.write(buff, 0, len);
            }
            os.close();

        } catch (Exception e) {
            e.printStackTrace();
            if (file.exists()){
                file.delete();
            }
        } finally {

            if (os != null){
                try {
                    os.close();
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
