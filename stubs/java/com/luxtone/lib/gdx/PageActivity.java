package com.luxtone.lib.gdx;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TV framework's activity: keeps a stack of {@link Page}s, starts
 * {@link #configStartPage()} on create, passes resume and pause to the top page and sends key
 * presses to it before the activity's own handling. The engine's surface is a plain empty view; no
 * rendering.
 */
public abstract class PageActivity extends Activity {
    private final List<Page> pages = new ArrayList<Page>();
    private boolean resumed;

    public abstract Class<? extends Page> configStartPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        startPage(configStartPage(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        Page page = getCurrentPage();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        Page page = getCurrentPage();
        if (page != null) {
            page.onPause();
        }
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        while (!pages.isEmpty()) {
            pages.remove(pages.size() - 1).onDispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Page page = getCurrentPage();
            if (page != null && page.keyDown(event.getKeyCode())) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public Page getCurrentPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /** Creates the page, pauses the one below it and gives the new one the bundle in onCreate. */
    public void startPage(Class<? extends Page> pageClass, Bundle bundle) {
        Page page;
        try {
            page = pageClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Page top = getCurrentPage();
        if (top != null && resumed) {
            top.onPause();
        }
        page.attach(this);
        pages.add(page);
        page.onCreate(bundle);
        if (resumed && getCurrentPage() == page) {
            page.onResume();
        }
    }

    /** Disposes the page; the one below it resumes, and the activity finishes with its last page. */
    public void finishPage(Page page) {
        if (!pages.contains(page)) {
            return;
        }
        boolean top = page == getCurrentPage();
        if (top && resumed) {
            page.onPause();
        }
        page.onDispose();
        pages.remove(page);
        if (pages.isEmpty()) {
            finish();
        } else if (top && resumed) {
            getCurrentPage().onResume();
        }
    }
}
