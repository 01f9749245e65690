/*
 * Base fragment that inflates a subclass layout, binds views, and runs lazyLoad once the view
 * exists and the fragment is visible to the user. onCreateView and setUserVisibleHint both route
 * through isCanLoadData, whichever happens last. isInit and isLoad make the load happen once per
 * view lifetime, and onDestroyView resets them so a recreated view loads again. The class also
 * offers progress dialog, toast, loading overlay, EventBus and activity-start helpers.
 */
package com.lorvavio.backstage.surface.uibase;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvavio.backstage.R;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.ToastTools;

import org.greenrobot.eventbus.EventBus;

public abstract class MyBaseFragment extends Fragment {


    public Context mContext;
    private ProgressDialog progressDialog;
    private Toast toast;

    /**
     * isInit is true between onCreateView and onDestroyView. isLoad is true once lazyLoad has run
     * for the current view.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected boolean oneLoad = false;
    public AnimationDrawable loadingDrawable;
    public RelativeLayout loading_screen;
    public ImageView imageView;

    //返回setContentView()中输出资源
    protected abstract int setContentView();

    //加载视图
    protected abstract void loadMyView(View view);

    //数据加载
    protected abstract void lazyLoad();

    //停止加载数据
    protected void stopLoad() {
    }

    public View myRootView;
    public Unbinder unbinder;


    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is kept as mContext for the toast helper, so showToast needs
        // onCreate to have run.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        myRootView = inflater.inflate(setContentView(), container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, myRootView);
        // isInit must be set before isCanLoadData below; otherwise the visibility check returns
        // without loading.
        isInit = true;
        LogUtils.e("Open===========" + getClass().getName());
        loadMyView(myRootView);
        isCanLoadData();
        return myRootView;
    }

    public void showProgressDialog(String title, String message) {
        // Indeterminate and not cancelable, so only dissProgressDialog closes it. Each call
        // dismisses a dialog shown earlier before replacing the field.
        dissProgressDialog();
        progressDialog = ProgressDialog.show(getActivity(), title, message, true, false);
    }

    protected View getContentView() {
        return myRootView;
    }

    public void showProgressDialog(String message) {
        dissProgressDialog();
        progressDialog = ProgressDialog.show(getActivity(), null, message, true, false);
    }

    public void dissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting isLoad lets lazyLoad run again when the view is recreated, for example after
        // the fragment is swiped back into a ViewPager.
        unbinder.unbind();
        isInit = false;
        isLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The framework can call this before onCreateView. In that case isInit is still false, and
        // the load waits until the view is created.
        isCanLoadData();
    }

    /**
     * 判断是否可以加载数据和停止数据
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        // stopLoad runs every time the fragment becomes hidden, even if lazyLoad never ran.
        if (getUserVisibleHint()) {
            if (!isLoad) {
                isLoad = true;
                lazyLoad();
            }
        } else {
            stopLoad();
        }
    }

    /**
     * 短暂显示
     *
     * @param str
     */
    public void showToast(String str) {
        ToastTools.showNormalToast(mContext, str);
    }

    public int getStatusBarHeight() {

        int result = 0;
        // The status bar height is read from the platform "status_bar_height" dimen. If that
        // resource is not found, result stays 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        // Below API 21 the result is 0 whatever the resource says.
        if (Build.VERSION.SDK_INT < 21)
            return 0;
        else
            return result;


    }

    public void registerEventBus() {
        // The isRegistered check stops a second register call, which EventBus rejects for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void removeEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    public void startActivity(Class<?> tagetClass) {
        Intent intent = new Intent(getActivity(), tagetClass);
        startActivity(intent);
    }

    public void startActivity(Class<?> tagetClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), tagetClass);
        // putExtras copies the bundle's entries into the intent.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showMessage(@NonNull String msg) {
        ToastTools.showCenterToast(msg);
    }

    public void showShortToast(String str) {
        ToastTools.showCenterToast(str);
    }


    public void showLoadingView() {
        // The subclass layout must contain loading_screen and loading_img, and loading_img's
        // background must be an AnimationDrawable, or this cast fails.
        loading_screen = (RelativeLayout) myRootView.findViewById(R.id.loading_screen);
        imageView = (ImageView) myRootView.findViewById(R.id.loading_img);
        loadingDrawable = (AnimationDrawable) imageView.getBackground();
        loadingDrawable.start();
        loading_screen.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {

        // Each null check lets hideLoadingView run even if showLoadingView was never called.
        if (loading_screen != null)
            loading_screen.setVisibility(View.GONE);
        if (loadingDrawable != null && loadingDrawable.isRunning())
            loadingDrawable.stop();
    }
}
