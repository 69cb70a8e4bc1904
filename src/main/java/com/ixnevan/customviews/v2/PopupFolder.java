/*
 * Base for a full-screen popup that pages game views: construction inflates the layout, wires the
 * pager, adapter, indicator, buttons and listeners, and builds the popup window and the show and
 * hide animations. Subclasses show the window and start showAnimation. Hiding goes through hide(),
 * which plays hideAnimation so its listener dismisses the window and clears references; through
 * hideThen, which dismisses and then runs a callback; or through dismiss(), with no animation. The
 * dismissing flag is shared with the listeners and runnables in this package so the indicator and
 * buttons are not shown while the folder is going away.
 */
package com.ixnevan.customviews.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.PagerIndicator;
import com.ixnevan.object.ImageLoader;
import com.rajakartu.developing.R;

import java.util.ArrayList;

/**
 * A {@link RelativeLayout} shown in a full screen popup window with a paged list of games. <br>
 * The {@link ListGameView} class extends this class. Please see the subclass(es) for more details.
 *
 */
public abstract class PopupFolder extends RelativeLayout {

    /* Views */
    protected View loadingView;

    protected ViewPager pager;
    protected PagerIndicator indicator;
    protected View prevButton;
    protected View nextButton;

    /**
     * Both animations scale only vertically, about the center: show grows from 0 to full height
     * and hide shrinks from full height to 0, each over animDuration milliseconds.
     */
    ScaleAnimation showAnimation;
    ScaleAnimation hideAnimation;

    final int animDuration = 300;

    /* End views */

    RelativeLayout rootLayout;

    PopupWindow popupWindow;

    /**
     * True while a hide is under way; hide and dismiss set it, and both hide animation listeners
     * clear it.
     */
    boolean dismissing = false;

    public PopupFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews runs here, before subclass field initializers, so an override can rely only on
        // what super.initViews has set.
        initViews();
        initAnimations();
    }

    public PopupFolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        initAnimations();
    }

    private void initAnimations() {

        showAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);

        showAnimation.setDuration(animDuration);

        showAnimation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));

        hideAnimation = new ScaleAnimation(1f, 1f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        hideAnimation.setDuration(animDuration);
        hideAnimation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));


    }

    protected void initViews() {

        inflate(getContext(), R.layout.popup_folder, this);
        pager = this.findViewById(R.id.pager_panel);

        // View.setBackground exists from API 16 (Jelly Bean); older devices use
        // setBackgroundDrawable with the same bitmap.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            pager.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ImageLoader.getInstance().getBitmap(
                    Integer.toHexString(R.drawable.bg_game_list_ximg),
                    R.drawable.bg_game_list_ximg)));
        } else {
            pager.setBackground(
                    new BitmapDrawable(this.getResources(),
                            ImageLoader.getInstance().getBitmap(
                            Integer.toHexString(R.drawable.bg_game_list_ximg),
                            R.drawable.bg_game_list_ximg)));
        }

        pager.setOnClickListener(new FolderClickListener(this));
        // The adapter starts empty; the subclass appends game views to it later.
        final GamePagerAdapter adapter = new GamePagerAdapter(this.getContext(), new ArrayList<View>());

        pager.setAdapter(adapter);

        indicator = this.findViewById(R.id.game_list_indicator);
        loadingView = findViewById(R.id.loading_game_list);
        // The loading view shows until a list arrives, and ListGameUpdater hides it.
        loadingView.setVisibility(View.VISIBLE);

        pager.setOnPageChangeListener(new PagerChangeListener(this));

        // The window is full-screen and focusable, so it receives key events such as Back, and
        // touches pass through FolderTouchListener first.
        popupWindow = new PopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchInterceptor(new FolderTouchListener(this));

        prevButton = findViewById(R.id.pre_page);
        prevButton.setOnClickListener(new PrevPageClickListener(this));

        nextButton = findViewById(R.id.next_page);
        nextButton.setOnClickListener(new NextPageClickListener(this));

    }


    /** Hide this view and do whatever with onDismissListener */
    protected final void hideThen(final PopupWindow.OnDismissListener onDismiss) {
        // A fresh animation with DismissAnimationListener is used so the callback runs after
        // dismissal, while the shared hideAnimation keeps its HideAnimationListener;
        // clearAnimation stops a running show first.
        ScaleAnimation hideAnimate = new ScaleAnimation(1f, 1f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        hideAnimate.setDuration(animDuration);
        hideAnimate.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        hideAnimate.setAnimationListener(new DismissAnimationListener(this, onDismiss));
        pager.clearAnimation();
        pager.startAnimation(hideAnimate);
    }

    protected void clearReferences() {

        // After this isShowing reports false; the pager itself stays, and only its bitmap
        // background is replaced with transparent.
        popupWindow = null;
        rootLayout = null;
        loadingView = null;
        hideAnimation = null;
        showAnimation = null;

        pager.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Check if popup window is showing
     */
    public final boolean isShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    /** Begin hide animation */
    protected final void hide() {
        // The flag is checked and set under the lock, so repeated calls during one hide start the
        // animation only once.
        synchronized (this) {
            if (!dismissing) {
                pager.startAnimation(hideAnimation);
                dismissing = true;
            }
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        boolean ret = false;
        InputMethodManager mgr = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Back arrives once for key down and once for key up; both are consumed, and the
        // dismissing check in hide makes the second call do nothing.
        if (mgr.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            hide();
            ret = true;
        } else {
            ret = super.dispatchKeyEventPreIme(event);
        }

        return ret;
    }

    /** Dismiss the popup window at once, without animation. */
    public final void dismiss() {
        synchronized (this) {
            // Keeps dismissing true so the delayed indicator checks skip, then dismisses at once
            // and stops any running animation on the pager.
            dismissing = true;
            popupWindow.dismiss();
            pager.clearAnimation();
        }
    }
}
