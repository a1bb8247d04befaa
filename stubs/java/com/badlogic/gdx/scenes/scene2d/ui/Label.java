package com.badlogic.gdx.scenes.scene2d.ui;

import android.graphics.Typeface;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.luxtone.lib.gdx.Page;

/**
 * Stand-in for the TV engine's text actor: keeps text, size, colour, alignment, line limit, marquee
 * and typeface. No rendering.
 */
public class Label extends Actor {
    private CharSequence text = "";
    private int textSize;
    private int textColor;
    private int alignment;
    private int maxLine;
    private boolean marquee;
    private Typeface typeface;

    public Label(Page page) {
        super(page);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
    }

    public CharSequence getText() {
        // Returns the object given to setText; libGDX's Label returns its own StringBuilder.
        return text;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setMarquee(boolean marquee) {
        this.marquee = marquee;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
