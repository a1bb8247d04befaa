/*
 * Checks that DownloadTools maps the network-connection error code to its message string and maps
 * any unknown code to the generic one.
 */
package com.selvatix.video.minecraft.core.download.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.core.download.domain.DownloaderConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Uses a plain Application, so no app startup runs; the test needs only the resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadToolsTest {

    @Test
    public void mapsNetworkAndUnknownCodesToTheirStrings() {
        Application app = RuntimeEnvironment.getApplication();
        int network = DownloadTools.getErrorStringId(DownloaderConstants.ERROR_CODE_NETWORK_CONN_ERROR);
        assertEquals(R.string.mzw_download_error_network, network);
        assertEquals("网络连接失败", app.getString(network));
        // 12345 is not a known error code, so the generic fallback string comes back.
        assertEquals(R.string.mzw_download_error_other, DownloadTools.getErrorStringId(12345));
    }
}
