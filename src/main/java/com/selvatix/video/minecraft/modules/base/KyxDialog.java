/*
 * A dialog with an icon, a title and two buttons, laid out with fixed offsets from the size given.
 * Callers fill it with setTitle, setIcon, setmGameItem and the button texts before showing it.
 * onClick routes the positive button to DialogService.positiveButton with the stored item, and
 * anything else to navigativeButton. newButton is static and DialogGroup builds its buttons with
 * it too.
 */
package com.selvatix.video.minecraft.modules.base;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.core.domain.GameItem;
import com.luxtone.lib.gdx.Dialog;
import com.luxtone.lib.gdx.OnClickListener;
import com.luxtone.lib.gdx.Page;
import com.luxtone.lib.image.LoaderListener;
import com.luxtone.lib.image.PageBitmapLoader;

/**
 * 应用对话框: an app's icon, a question and two buttons. The positive button hands the dialog's
 * item to the service, the other one calls its navigativeButton. dimiss closes it and gives focus to
 * the actor set with setRequetFocusActor.
 */
public class KyxDialog extends Dialog implements OnClickListener, LoaderListener {

    /**
     * Set through the constructor or setDialogService. It receives the two button outcomes.
     */
    public interface DialogService {
        void positiveButton(GameItem mItem);

        void navigativeButton();
    }

    private DialogService dialogService;
    private GameItem mGameItem;
    private Actor requetFocusActor;
    private Image icon;
    private KyxLabel titleLabel;
    private Group positiveButton;
    private KyxLabel positiveLabel;
    private KyxLabel navigationLabel;

    public KyxDialog(Page page, int wid, int hei, int x, int y, DialogService dialogService) {
        super(page);
        this.dialogService = dialogService;
        setSize(wid, hei);
        setPosition(x, y);

        Image bg = new Image(page);
        bg.setSize(wid, hei);
        bg.setDrawableResource(R.drawable.kyx_dialog_bg);
        addActor(bg);

        icon = new Image(page);
        icon.setSize(96, 96);
        // A 96 square, 40 from the left edge and 40 from the top, since its bottom is at hei -
        // 136.
        icon.setPosition(40, hei - 136);
        icon.setDrawableResource(R.drawable.kyx_default_img_video);
        addActor(icon);

        titleLabel = new KyxLabel(page);
        titleLabel.setSize(wid - 176, 96);
        // Starts at x = 156, right of the icon with a 20 gap. Its width of wid - 176 leaves 20 at
        // the right edge.
        titleLabel.setPosition(156, hei - 136);
        titleLabel.setTextSize(34);
        titleLabel.setAlignment(8);
        addActor(titleLabel);

        // Two equal buttons with 40 on each side and between them. For example, wid 630 gives
        // 255-wide buttons at x 40 and x 335.
        int buttonWid = (wid - 120) / 2;
        positiveLabel = new KyxLabel(page);
        // Only the positive button is kept, so onClick can tell the two buttons apart.
        positiveButton = newButton(this, positiveLabel, 40, 40, buttonWid, this);
        navigationLabel = new KyxLabel(page);
        newButton(this, navigationLabel, 80 + buttonWid, 40, buttonWid, this);
    }

    /**
     * 按钮: adds to the dialog a focusable button, 80 high at (x, y), with its background and the
     * label; its clicks go to the listener.
     */
    public static Group newButton(Group dialog, KyxLabel label, float x, float y, int wid, OnClickListener listener) {
        // The button group holds a background and the label stretched over it. The label's size
        // and text size are set here, so callers only supply its text.
        Page page = dialog.getPage();
        Group button = new Group(page);
        button.setSize(wid, 80);
        button.setPosition(x, y);
        button.setFocusAble(true);
        Image bg = new Image(page);
        bg.setSize(wid, 80);
        bg.setDrawableResource(R.drawable.kyx_dialog_button_bg);
        button.addActor(bg);
        label.setSize(wid, 80);
        label.setTextSize(32);
        label.setAlignment(1);
        button.addActor(label);
        button.setOnClickListener(listener);
        dialog.addActor(button);
        return button;
    }

    public void setDialogService(DialogService dialogService) {
        this.dialogService = dialogService;
    }

    public void setIcon(String url) {
        // A new loader is made on each call. onLoadComplete replaces the default icon when the
        // bitmap arrives.
        new PageBitmapLoader(getPage()).startLoadBitmap(url, "icon", this, null);
    }

    public void setRequetFocusActor(Actor actor) {
        requetFocusActor = actor;
    }

    public void setmGameItem(GameItem item) {
        mGameItem = item;
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    public void setPositiveButtonText(String text) {
        positiveLabel.setText(text);
    }

    public void setNavigationButtonText(String text) {
        navigationLabel.setText(text);
    }

    public void dimiss() {
        dismiss();
        if (requetFocusActor != null) {
            requetFocusActor.requestFocus();
        }
    }

    @Override
    public void onClick(Actor actor) {
        // Compared by identity, so every other actor counts as the negative choice. mGameItem is
        // null unless setmGameItem was called.
        if (actor == positiveButton) {
            dialogService.positiveButton(mGameItem);
        } else {
            dialogService.navigativeButton();
        }
    }

    @Override
    public void onLoadComplete(String url, TextureRegion region, Object tag) {
        icon.setDrawable(region);
    }
}
