/*
 * Base screen for the app's activities: it locks portrait mode, wraps each subclass layout in a
 * shared container with an optional title bar, binds ButterKnife, enables left-edge swipe-back and
 * registers with EventBus. Subclasses supply their layout and setup through abstract hooks, which
 * onCreate calls in a fixed order: onGetBundle, getViewId, then init once views and dialogs exist.
 * A static list tracks live instances so finishAll can close them. The title, toast, loading
 * dialog and error helpers post their work with runOnUiThread, so network callbacks on other
 * threads may call them.
 */
package com.library.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.library.R;
import com.library.http.Http;
import com.library.utils.StatusBarUtil;
import com.library.utils.statusview.StateLayoutManager;
import com.library.widget.DialogLoading;
import com.library.widget.DialogLoading2;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有activity所继承的基类
 */

public abstract class BaseActivity extends SwipeBackActivity {
    private String TAG = BaseActivity.class.getSimpleName();
    /**
     * Self reference set early in onCreate and used as the Context for inflation, dialogs and
     * toasts.
     */
    protected BaseActivity mContext;
    protected static final String mImageType = "multipart/form-data";
    protected static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    protected static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");

    private Toast mToast;
    private DialogLoading mLoading;
    private DialogLoading2 mLoading2;

    protected StateLayoutManager mStatusLayoutManager;
    /**
     * Holds every instance that finished onCreate, in creation order; entries leave only in
     * onDestroy, and finishAll walks it.
     */
    private static List<BaseActivity> activities = new ArrayList<>();

    protected abstract void init(Bundle savedInstanceState);

    /**
     * Receives the launching Intent's extras, called only when extras exist and before getViewId
     * and any view exists, so a subclass can pick its layout from them but must not touch views
     * here.
     */
    protected abstract void onGetBundle(Bundle bundle);

    protected abstract int getViewId();

    /**
     * Consulted by the setContentView overrides; returning false keeps the view from fitting
     * system windows even in dark status bar mode.
     */
    protected boolean isSetDefaultFitSystemWindow() {
        return true;
    }

    protected ImageView mIvBack;

    protected TextView mTvTitle;

    /**
     * Returning false leaves out the title bar, so mIvBack and mTvTitle are found only if the
     * subclass layout has those ids itself.
     */
    protected boolean isUseBaseTitleBar() {
        return true;
    }

    protected int getTitleLayout() {
        return R.layout.widget_title;
    }

    protected boolean isUseStatusView() {
        return true;
    }

    protected boolean isSetStatusBarDarkMode() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;

        if (getIntent() != null && getIntent().getExtras() != null) {
            onGetBundle(getIntent().getExtras());
        }


        int id = getViewId();
        // Inflated with a null parent; the title bar is added before the content, so it is the
        // container's first child.
        ViewGroup base = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_base, null);
        if (isUseBaseTitleBar()) {
            View titleBar = LayoutInflater.from(mContext).inflate(getTitleLayout(), null);
            base.addView(titleBar);
        }
        base.addView(LayoutInflater.from(mContext).inflate(id, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Goes through the setContentView(View) override below, which binds ButterKnife, so a
        // subclass's bound views are ready before init.
        setContentView(base);
        // Swipe-back starts only from the left edge, with no dimming behind the sliding page.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        getSwipeBackLayout().setScrimColor(Color.TRANSPARENT);


        if (isSetStatusBarDarkMode()) {
            StatusBarUtil.statusBarDarkMode(mContext);
        }




        // Looked up after setContentView; either stays null when the title bar is off and the
        // content has no such id, which each user of them checks.
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        setBackClick();
        mLoading = new DialogLoading(mContext);
        mLoading2 = new DialogLoading2(mContext);


        // init runs after views, back handler and dialogs are set up, and before EventBus
        // registration, so no event reaches the subclass before its setup is done.
        init(savedInstanceState);
        // EventBus refuses to register a class without @Subscribe methods; onMessageEvent below
        // gives every subclass at least one.
        EventBus.getDefault().register(this);
        //保存activity队列
        activities.add(this);
    }

    //===============标题===============begin
    /**
     * 返回键事件，默认的点击为退出当前界面
     */
    private void setBackClick() {
        if (mIvBack != null) {
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This calls the overridden finish, so back taps use the slide-right
                    // animation.
                    finish();
                }
            });
        }

    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    /**
     * Posted with runOnUiThread so it can be called from network callback threads; on the main
     * thread it runs at once.
     */
    public void setTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTvTitle != null) {
                    mTvTitle.setText(title);
                }
            }
        });
    }

    public void setRightText(int textId) {
        setRightText(getString(textId));
    }

    public void setRightText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView tvRight = findViewById(R.id.tv_right);
                if (tvRight != null) {
                    tvRight.setText(text);
                }
            }
        });
    }

    public void setRightImage(final int imgId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView ivRight = findViewById(R.id.iv_right);
                if (ivRight != null) {
                    ivRight.setImageResource(imgId);
                }
            }
        });
    }
    //================标题=============end


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //===============设置状态栏=====================
    @Override
    public void setContentView(int layoutResID) {
        // Fits system windows only when all three hold: dark mode is set in StatusBarUtil, this
        // screen asks for dark mode, and the default fit is not turned off.
        if (StatusBarUtil.isSetBarDarkMode() && isSetStatusBarDarkMode() && isSetDefaultFitSystemWindow()) {
            View view = LayoutInflater.from(this).inflate(layoutResID, null);
            view.setFitsSystemWindows(true);
            super.setContentView(view);
        } else {
            super.setContentView(layoutResID);
        }
        // Every setContentView variant binds ButterKnife after the view is attached, so calling
        // any of them binds the fields again.
        ButterKnife.bind(this);
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (StatusBarUtil.isSetBarDarkMode() && isSetStatusBarDarkMode() && isSetDefaultFitSystemWindow()) {
            view.setFitsSystemWindows(true);
        }
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        if (StatusBarUtil.isSetBarDarkMode() && isSetStatusBarDarkMode() && isSetDefaultFitSystemWindow()) {
            view.setFitsSystemWindows(true);
        }
        super.setContentView(view);
        ButterKnife.bind(this);
    }


    //=====================activity=========================
    @Override
    public void finish() {
        // Adds the slide-right exit animation; finishSimple calls the parent finish directly and
        // so skips it.
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
    public void finishSimple() {
        super.finish();
    }

    /**
     * Sets RESULT_OK with the given data for the caller of startForResult, then exits with the
     * animated finish.
     */
    public void finishResult(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    public void finishResult() {
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onDestroy() {
        // Unregistered first so no event reaches a screen being torn down.
        EventBus.getDefault().unregister(this);
        // Called while mLoading2 is still set; on the main thread runOnUiThread runs the dismiss
        // at once, so the dialog is closed before the reference is cleared.
        dismissLoading();
        mLoading = null;
        mLoading2 = null;
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * EventBus回调函数
     *
     * @param event 包括 事件类型和相关信息，用于区分不同的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }

    //======================通用设置==============================
    /**
     * 跳转界面，携带参数
     */
    public void startActivity(Bundle bundle, Class<?> cls) {
        // A null bundle starts the activity without extras; the next screen slides in from the
        // left.
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * The code comes back in onActivityResult, with RESULT_OK when the started screen ends through
     * finishResult.
     */
    public void startForResult(Bundle bundle, int code, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, code);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void showToast(final Object str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One Toast is reused, so rapid calls replace the shown text instead of queueing
                // toasts; "" + str turns null into the text "null".
                if (mToast == null) {
                    mToast = Toast.makeText(mContext, "" + str, Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                } else {
                    mToast.setText("" + str);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                }
                mToast.show();
            }
        });
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(final boolean cancelable) {
        // Does nothing once onDestroy has cleared mLoading2 or while the dialog is already up.
        if (mLoading2 != null && !mLoading2.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoading2.show(cancelable);
                }
            });

        }
    }

    public void dismissLoading() {
        if (mLoading2 != null && mLoading2.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoading2.dismiss();
                }
            });
        }
    }

    public void showErrorMsg(final String code, final String msg) {
        showErrorMsg(code, msg, false);
    }

    /**
     * "40001" signs the user out (login flag, session token), posts 5000103 on EventBus and closes this screen. "-10001" is
     * the data-error code from CallBack.onFailure. Any other code shows the network error view,
     * but only when showErrorView is true.
     */
    public void showErrorMsg(final String code, final String msg, boolean showErrorView) {
        // The message toast is shown in every case, before the code is examined.
        showToast(msg);
        //无效token
        if ("40001".equals(code)) {
            Hawk.put("hawk_has_login", false);
            Http.sessionId = "";
            Hawk.delete("sdk_token");
            EventBus.getDefault().post(5000103);
            finish();
        } else if (showErrorView) {

            // For example, code "500001" with showErrorView true reaches the network error view,
            // while the same call with false shows only the toast.
            if ("-10001".equals(code)) {
                showDataErrorView();
            } else {
                showNetworkErrorView();
            }
        }
    }

    /**
     * Does nothing unless isUseStatusView is true and a subclass has assigned
     * mStatusLayoutManager, which this class never sets.
     */
    public void showDataErrorView() {
        if (isUseStatusView() && mStatusLayoutManager != null) {
            mStatusLayoutManager.showError();
        }
    }

    public void showNetworkErrorView() {
        if (isUseStatusView() && mStatusLayoutManager != null) {
            mStatusLayoutManager.showNetWorkError();
        }
    }

    /**
     * 字体大小不随系统字体缩放变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a non-default font scale before the parent handles the
        // new configuration.
        if (newConfig != null && newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any scale other than 1.0 is replaced by a default Configuration, whose fontScale is 1.0;
        // with the system font at 1.3, text still renders at 1.0. The check keeps the update from
        // running on every call.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration config = new Configuration();
            config.setToDefaults();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    public static void finishAll() {
        // Each entry closes with the animated finish; entries leave the list only when their
        // onDestroy runs.
        for (BaseActivity activity : activities) {
            if (null != activity) {
                activity.finish();
            }
        }
    }

    public void setStatusBarColor(String colorStr) {
        // Below Android 5.0 nothing happens; Color.parseColor throws IllegalArgumentException for
        // a string it cannot parse, while a value such as "#FF6600" works.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //添加 FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS 状态值，这部分只有在Android 5.0 之后才有效，表示系统会绘制该窗口对应的状态栏背景。
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //为获取到的window设置颜色,当xml中也设置了colorPrimaryDark时,会以此颜色为准
            window.setStatusBarColor(Color.parseColor(colorStr));
        }

    }

}
