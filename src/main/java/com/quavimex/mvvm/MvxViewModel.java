/*
 * Base ViewModel whose helpers send values to the SingleLiveEvents held in UIChangeLiveData, which
 * the screen observes to show toasts, dialogs and the loading state, handle clicks, or finish.
 * send delivers each value at once on the main thread and posts it from any other thread, so the
 * helpers can be called from background work. Rx subscriptions added through addSubscribe are
 * cleared when the ViewModel is cleared.
 */
package com.quavimex.mvvm;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVVM的ViewModel基类：经由UIChangeLiveData通知界面显示载入框、Toast、对话框及关闭界面。
 */
public class MvxViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * Each ViewModel has one set of events; the screen observes them through the getters.
     */
    private final UIChangeLiveData uc = new UIChangeLiveData();
    /** 用copy(viewId)带上被点击的View id后交给clickView */
    private final ClickViewEvent fragmentEvent = new ClickViewEvent(0);
    /** 管理RxJava订阅，ViewModel销毁时一并取消 */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public MvxViewModel(@NonNull Application application) {
        super(application);
    }

    public UIChangeLiveData getUC() {
        return uc;
    }

    public ClickViewEvent getFragmentEvent() {
        return fragmentEvent;
    }

    /**
     * Returns the Application, so a holder of this context keeps no Activity.
     */
    public Context context() {
        return getApplication();
    }

    public void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void toast(String message) {
        send(uc.toastEvent, message);
    }

    public void toast(@StringRes int resId) {
        // The string is resolved now, against the application's resources.
        toast(context().getString(resId));
    }

    /**
     * 显示或关闭载入对话框
     */
    public void showDialog(boolean show) {
        send(uc.dialogStateEvent, show);
    }

    /**
     * 以对话框显示消息
     */
    public void showMessageDialog(String message) {
        send(uc.toastDialogEvent, message);
    }

    public void finish() {
        // Observers react to the event itself; TRUE is only a payload.
        send(uc.finishEvent, Boolean.TRUE);
    }

    public void finishWithBundle(Bundle bundle) {
        send(uc.finishWithBundleEvent, bundle);
    }

    /**
     * 通知界面处理点击
     */
    public void clickView(ClickViewEvent event) {
        send(uc.clickViewEvent, event);
    }

    /**
     * Runs only when this object is registered as an observer of a lifecycle. It is empty, so
     * subclasses can override it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() disposes every added subscription and keeps the container usable.
        mCompositeDisposable.clear();
    }

    /**
     * Sets the value at once on the main thread; from any other thread it is posted to it.
     */
    private static <T> void send(SingleLiveEvent<T> event, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.setValue(value);
        } else {
            event.postValue(value);
        }
    }

    /**
     * 界面要观察的事件
     */
    public static final class UIChangeLiveData {
        private final SingleLiveEvent<Boolean> dialogStateEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<String> toastEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<String> toastDialogEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Object> finishEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Bundle> finishWithBundleEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Object> onBackPressedEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<ClickViewEvent> clickViewEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Boolean> getDialogStateEvent() {
            return dialogStateEvent;
        }

        public SingleLiveEvent<String> getToastEvent() {
            return toastEvent;
        }

        public SingleLiveEvent<String> getToastDialogEvent() {
            return toastDialogEvent;
        }

        public SingleLiveEvent<Object> getFinishEvent() {
            return finishEvent;
        }

        public SingleLiveEvent<Bundle> getFinishWithBundleEvent() {
            return finishWithBundleEvent;
        }

        public SingleLiveEvent<Object> getOnBackPressedEvent() {
            return onBackPressedEvent;
        }

        public SingleLiveEvent<ClickViewEvent> getClickViewEvent() {
            return clickViewEvent;
        }
    }

    /**
     * 点击事件，带被点击的View id
     */
    public static final class ClickViewEvent {
        private final int viewId;

        public ClickViewEvent(int viewId) {
            this.viewId = viewId;
        }

        public int getViewId() {
            return viewId;
        }

        /**
         * Returns a new event with the given id, leaving the shared fragmentEvent unchanged.
         */
        public ClickViewEvent copy(int viewId) {
            return new ClickViewEvent(viewId);
        }

    }
}
