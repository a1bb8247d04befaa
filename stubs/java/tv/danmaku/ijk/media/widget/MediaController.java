/*
 * Show, hide and update calls here only set fields, with no views or timers, so timeout arguments
 * have no effect and most of the stored state is never read back.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selvatix.video.lol.modules.models.KyxItem;

/**
 * Stand-in for the ijk media controller of the TV player: plain, nothing is drawn. It keeps the
 * state it is given (which parts show, title, qualities, speed, ads, favourite, history position)
 * and calls its {@link KyxListener}: its menu has two items, quality (up and down choose one) and
 * favourite; left and right switch between them, and {@link #operateMenuItem()} plays the chosen
 * quality's url or adds the item to the favourites. {@link #seekto(int)} moves the video by the
 * given milliseconds.
 */
public class MediaController extends FrameLayout {

    public interface KyxListener {
        void onItemClick(View v, String url);

        void addCollect(KyxItem kyxItem);

        void adOperate(int event_id, int adType);
    }

    /** Closes the ad the controller shows. */
    public class AdListener {
        public void finish() {
            smallAdVisible = 0;
            pauseAdVisible = 0;
            endAdVisible = 0;
        }
    }

    private final AdListener adListener = new AdListener();
    private KyxListener kyxListener;
    private VideoView videoView;
    private boolean instantSeeking;
    boolean showing;
    private boolean popShowing;
    private boolean bottomShowing;
    private boolean pauseButtonShowing;
    private boolean voiceShowing;
    private boolean titleShowing;
    private boolean title2Showing;
    private boolean qualityMenuShowing;
    private int loading;
    private int loading2;
    private int progress;
    private int voice;
    private String fileName;
    private String fileName2;
    private String speed;
    private String[] qualitys = new String[0];
    private int quality;
    private int menuItem;
    private int addCollect;
    private int dialog;
    private KyxItem kyxItem;
    private long historyPosition;
    private int smallAdVisible, pauseAdVisible, endAdVisible;
    private String adImgPath;
    private int adTime;

    public MediaController(Context context) {
        super(context);
    }

    void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public void setInstantSeeking(boolean instantSeeking) {
        this.instantSeeking = instantSeeking;
    }

    public void setKyxListener(KyxListener kyxListener) {
        this.kyxListener = kyxListener;
    }

    public void show() {
        showing = true;
    }

    public void showPopwindow() {
        popShowing = true;
    }

    public void hidePopwindow() {
        popShowing = false;
    }

    public void showBottom(boolean show, int timeout) {
        bottomShowing = show;
    }

    public void showVideoLoading(int step) {
        loading = step;
    }

    public void showVideoLoading2(int step) {
        loading2 = step;
    }

    public void showPauseButton(boolean show) {
        pauseButtonShowing = show;
    }

    public void showVoiceRl(boolean show, int timeout) {
        voiceShowing = show;
    }

    public void showVideoTitle(boolean show) {
        titleShowing = show;
    }

    public void showVideoTitle2(boolean show) {
        title2Showing = show;
    }

    public void showQualityMenu(boolean show) {
        qualityMenuShowing = show;
    }

    public void resetTime() {
        progress = 0;
    }

    public void seekto(int offset) {
        if (videoView != null) {
            videoView.seekTo(Math.max(0, videoView.getCurrentPosition() + offset));
        }
    }

    public void updateProgress(int seek) {
        progress = seek;
    }

    public void updateVoiceProgress(int voice) {
        this.voice = voice;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName2(String fileName2) {
        this.fileName2 = fileName2;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setQualitys(String[] qualitys) {
        this.qualitys = qualitys == null ? new String[0] : qualitys;
    }

    public void setQualityDefault(int quality) {
        this.quality = quality;
    }

    /** Up and down choose the quality above or below. */
    public void setQuality(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && quality > 0) {
            quality--;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && quality < qualitys.length - 1) {
            quality++;
        }
    }

    /** Left chooses the quality item, right the favourite item. */
    public void changeMenuItem(int keyCode) {
        menuItem = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : 0;
    }

    public void operateMenuItem() {
        if (kyxListener == null) {
            return;
        }
        if (menuItem == 0) {
            kyxListener.onItemClick(this, quality < qualitys.length ? qualitys[quality] : null);
        } else {
            kyxListener.addCollect(kyxItem);
        }
    }

    public void setAddCollect(int addCollect) {
        this.addCollect = addCollect;
    }

    public void setKyxItem(KyxItem kyxItem) {
        this.kyxItem = kyxItem;
    }

    public void showDialog(int dialog) {
        this.dialog = dialog;
    }

    public void setHistoryPosition(long historyPosition) {
        this.historyPosition = historyPosition;
    }

    public int getHistoryPosition() {
        return (int) historyPosition;
    }

    public void showSmallAd(int visible, String imgPath, int time) {
        smallAdVisible = visible;
        adImgPath = imgPath;
        adTime = time;
    }

    public void showAdPause(int visible, String imgPath, int time) {
        pauseAdVisible = visible;
        adImgPath = imgPath;
        adTime = time;
    }

    public void showAd(int visible, String imgPath, int time) {
        endAdVisible = visible;
        adImgPath = imgPath;
        adTime = time;
    }

    /** Whether the end-of-video ad shows. */
    public boolean adIsvable() {
        return endAdVisible == 1;
    }

    /** Whether the pause ad shows. */
    public boolean adPauseIsvable() {
        return pauseAdVisible == 1;
    }

    public AdListener getAdListener() {
        return adListener;
    }
}
