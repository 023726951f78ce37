/*
 * Base for fragments: a subclass supplies a layout id, init and firstInit. onCreateView inflates
 * the layout and binds views with ButterKnife, onActivityCreated creates the loading dialog and
 * runs init every time and firstInit on the first view creation of this instance, and
 * onDestroyView dismisses the dialog and unbinds. The toast and loading helpers post to the UI
 * thread through the host activity, so background threads may call them, but they do nothing
 * before the fragment is attached.
 */
package com.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.R;
import com.library.widget.DialogLoading2;

/**
 * 所有fragment所继承的基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Host activity captured in onAttach; null before attachment, which the helpers check.
     */
    protected Activity mContext;
    private Unbinder mUnbinder;
    private DialogLoading2 mLoading2;
    private Toast mToast;
    /**
     * Held by the fragment instance, not its view, so it outlives onDestroyView and a recreated
     * view does not repeat firstInit.
     */
    private boolean mFirstInitDone;

    protected abstract int getViewId();

    /**
     * Runs each time the view is created, once it is attached to the activity.
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * Runs once per fragment instance, after the first init.
     */
    protected abstract void firstInit(Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getViewId(), container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The view is already in the activity's hierarchy here, so getActivity().findViewById finds it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new dialog is created on each view creation, replacing the previous one.
        mLoading2 = new DialogLoading2(mContext);
        init(savedInstanceState);
        if (!mFirstInitDone) {
            mFirstInitDone = true;
            firstInit(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissal is posted before unbinding; the posted task touches only the dialog, not bound
        // views.
        dismissLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * 跳转界面，携带参数（可为null）
     */
    public void startActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Applied right after startActivity so the slide animation governs this transition.
        mContext.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void showToast(final Object str) {
        final Activity activity = mContext;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // One Toast is reused so a new message replaces the one showing instead of queuing
            // behind it.
            if (mToast == null) {
                mToast = Toast.makeText(activity, "" + str, Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                mToast.setText("" + str);
            }
            mToast.show();
        });
    }

    public void showLoading() {
        showLoading(true);
    }

    /**
     * May be called from any thread; the dialog is shown on the UI thread.
     */
    public void showLoading(final boolean cancelable) {
        final Activity activity = mContext;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Checked again on the UI thread: the show is skipped if the dialog already shows or
            // the fragment is no longer added by the time the task runs.
            if (mLoading2 != null && !mLoading2.isShowing() && isAdded()) {
                mLoading2.show(cancelable);
            }
        });
    }

    /**
     * May be called from any thread (network callbacks); the dialog is dismissed on the UI thread.
     */
    public void dismissLoading() {
        final Activity activity = mContext;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mLoading2 != null && mLoading2.isShowing()) {
                mLoading2.dismiss();
            }
        });
    }
}
