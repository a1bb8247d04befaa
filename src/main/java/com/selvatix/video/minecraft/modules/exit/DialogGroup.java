/*
 * Exit confirmation sized to the full 1920-wide screen, with a 630 by 332 panel centred in it. The
 * panel holds a question and two buttons built through KyxDialog.newButton, and onClick checks the
 * clicked actor against sureButton.
 */
package com.selvatix.video.minecraft.modules.exit;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selvatix.video.minecraft.MinecarftApplication;
import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.modules.base.KyxDialog;
import com.selvatix.video.minecraft.modules.base.KyxLabel;
import com.luxtone.lib.gdx.Dialog;
import com.luxtone.lib.gdx.OnClickListener;
import com.luxtone.lib.gdx.Page;

/**
 * 退出对话框: asks whether to leave the application. The sure button finishes the activity, the
 * return button (or back) closes the dialog.
 */
public class DialogGroup extends Dialog implements OnClickListener {
    private int wid = 630, hei = 332;
    private Group sureButton;

    public DialogGroup(Page page) {
        super(page);
        setSize(1920, MinecarftApplication.screenHeight);

        Image bg = new Image(page);
        bg.setSize(wid, hei);
        // Centred: x = (1920 - 630) / 2 = 645, and y is found the same way from screenHeight.
        bg.setPosition((1920 - wid) / 2, (MinecarftApplication.screenHeight - hei) / 2);
        bg.setDrawableResource(R.drawable.kyx_dialog_bg);
        addActor(bg);

        KyxLabel title = new KyxLabel(page);
        title.setText(page.getActivity().getString(R.string.kyx_exit_question));
        title.setTextSize(36);
        title.setAlignment(1);
        title.setSize(wid, 100);
        // The 100-high title's bottom is 172 above the panel's bottom, so its top sits 60 below
        // the panel top.
        title.setPosition(bg.getX(), bg.getY() + hei - 160);
        addActor(title);

        // (630 - 120) / 2 = 255, so the buttons sit at bg x + 40 and bg x + 335, with 40 on each
        // side and between them.
        int buttonWid = (wid - 120) / 2;
        sureButton = newButton(page, R.string.kyx_dialog_sure, bg.getX() + 40, bg.getY() + 40, buttonWid);
        newButton(page, R.string.kyx_dialog_return, bg.getX() + 80 + buttonWid, bg.getY() + 40, buttonWid);
    }

    private Group newButton(Page page, int text, float x, float y, int buttonWid) {
        KyxLabel label = new KyxLabel(page);
        label.setText(page.getActivity().getString(text));
        return KyxDialog.newButton(this, label, x, y, buttonWid, this);
    }

    @Override
    public void onClick(Actor actor) {
        // Only sureButton is kept, so any other clicked actor dismisses the dialog.
        if (actor == sureButton) {
            getPage().getActivity().finish();
        } else {
            dismiss();
        }
    }
}
