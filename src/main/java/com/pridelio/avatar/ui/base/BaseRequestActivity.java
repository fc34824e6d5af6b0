/*
 * Base screen with three stacked states: a progress view, a content container and a retryable
 * error view. It also adds a toolbar, an optional back button and a keyboard that hides on touches
 * outside the focused EditText. onCreate inflates activity_base_request and looks up those views.
 * The overridden setContentView then inflates a subclass layout into the container instead of
 * replacing the window content, so subclasses must call super.onCreate before setContentView.
 * setLoadingState and showError switch which state is visible, while onRetry and onKeyboardHidden
 * are hooks for subclasses.
 */
package com.pridelio.avatar.ui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelio.avatar.R;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.ViewUtil;

public class BaseRequestActivity extends BaseActivity {
    /**
     * These four views are looked up in onCreate. Every state method below assumes onCreate has
     * run; before that, they are null.
     */
    private View progressView;
    private View containerView;
    private View outsideView;
    private ViewGroup errorView;
    /**
     * Read only in onCreate. Calling setBackHomeVisible afterwards has no effect on the button
     * unless something reads the field again.
     */
    private boolean backHomeVisible = false;

    /**
     * A null token does nothing and skips onKeyboardHidden. Otherwise the hook runs right after
     * the hide request is sent.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            onKeyboardHidden();
        }
    }

    /**
     * With animate, progress fades out and error fades in. Without it, any running animation on
     * both views is cancelled so they snap to the new state. The container is hidden too, leaving
     * the error view as the only one shown.
     */
    private void animateToErrorState(boolean animate) {
        if (animate) {
            progressView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            errorView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        } else {
            progressView.clearAnimation();
            errorView.clearAnimation();
        }

        progressView.setVisibility(View.GONE);
        containerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 判断点击事件是否在文本输入框外
     *
     * @param v     view
     * @param event 点击事件
     */
    private boolean isOutsideEditText(View v, MotionEvent event) {
        // Only a focused EditText can return true; null or any other view gives false. Its window
        // bounds are compared with the touch's getX/getY, and edges count as outside because the
        // comparisons are strict. Example: a field at left 40, top 200, 300 wide and 60 high spans
        // x 40–340 and y 200–260. A touch at (100, 230) is inside, while (100, 260) is outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !((event.getX() > left)
                    && (event.getX() < right)
                    && (event.getY() > top)
                    && (event.getY() < bottom));
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setTitleRes(@StringRes int titleRes) {
        TextView textView = findViewById(R.id.textTitle);
        textView.setText(titleRes);
        textView.setVisibility(View.VISIBLE);
        findViewById(R.id.title_image).setVisibility(View.GONE);
    }

    public void setCustomMenu(@DrawableRes int menuIcon, View.OnClickListener listener) {
        // Only the app_duoxuan drawable is accepted. Any other icon leaves customMenu unchanged
        // and sets no listener.
        if (R.drawable.app_duoxuan == menuIcon) {
            ImageView imageView = findViewById(R.id.customMenu);
            imageView.setImageResource(menuIcon);
            imageView.setOnClickListener(listener);
        }
    }

    public void showError(String errorText, boolean animate) {
        // The listener is reattached on every call and routes clicks to onRetry.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        // A null or empty errorText keeps whatever text the errorText view already shows.
        if (!TextUtils.isEmpty(errorText)) {
            ViewUtil.setViewText(errorView, errorText, R.id.errorText);
        }
        animateToErrorState(animate);
    }

    /**
     * When loading is true, progress is hidden and the container is shown; when false, progress is
     * shown and the container is hidden. Either way the error view is hidden, so this also leaves
     * the error state.
     */
    public void setLoadingState(boolean loading, boolean animate) {
        if (loading) {
            if (animate) {
                progressView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                containerView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            } else {
                progressView.clearAnimation();
                containerView.clearAnimation();
            }

            progressView.setVisibility(View.GONE);
            containerView.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                progressView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                containerView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            } else {
                progressView.clearAnimation();
                containerView.clearAnimation();
            }

            progressView.setVisibility(View.VISIBLE);
            containerView.setVisibility(View.GONE);
        }
        errorView.setVisibility(View.GONE);
    }

    /**
     * Inflates with attachToRoot false and then adds the view explicitly. Layout params therefore
     * come from outsideContainer, and views added earlier stay in place.
     */
    public void addOutsideView(int layoutResID) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        ((ViewGroup) outsideView).addView(mInflater.inflate(layoutResID, (ViewGroup) outsideView, false));
    }

    public void setBackHomeVisible(boolean visible) {
        this.backHomeVisible = visible;
    }

    public void setAppSetGuideVisible(boolean visible) {
        // Needs a view with id start_appSet_guide_out in the current layout.
        findViewById(R.id.start_appSet_guide_out).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so each gesture triggers at most one hide. The event is
        // always passed on to super, so the touched view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Called after the soft keyboard has been hidden; subclasses may override.
     */
    protected void onKeyboardHidden() {
    }

    /**
     * Only logs by default. The error view set up by showError calls this on click, so subclasses
     * override it to reload.
     */
    protected void onRetry() {
        Logger.log("重新加载数据");
    }

    public boolean isContainerVisible() {
        // True after setContentView or setLoadingState(true, ...); false while progress or error
        // is showing.
        return this.containerView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling super.setContentView bypasses this class's override, which would otherwise add
        // into a containerView that has not been looked up yet.
        super.setContentView(R.layout.activity_base_request);
        progressView = findViewById(R.id.request_progress);
        containerView = findViewById(R.id.request_container);
        outsideView = findViewById(R.id.outsideContainer);
        errorView = findViewById(R.id.request_error);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Clears the activity title so the toolbar shows no default label.
        setTitle("");
        View view = findViewById(R.id.backHome);
        view.setVisibility(backHomeVisible ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> finish());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up item closes the screen, and returning true marks the event as
        // consumed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        ((ViewGroup) containerView).addView(mInflater.inflate(layoutResID, (ViewGroup) containerView, false));

        progressView.setVisibility(View.GONE);
        containerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }


}
