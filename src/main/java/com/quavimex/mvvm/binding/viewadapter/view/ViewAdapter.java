/*
 * Turns clicks on a view into calls on a BindingCommand through RxBinding's click Observable. The
 * clicks can be throttled so that only the first click in each one-second window gets through.
 */
package com.quavimex.mvvm.binding.viewadapter.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.jakewharton.rxbinding3.view.RxView;
import com.quavimex.mvvm.binding.command.BindingCommand;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import kotlin.Unit;

/**
 * View的绑定适配器
 */
public class ViewAdapter {
    /** 防重复点击的间隔（秒） */
    public static final int CLICK_INTERVAL = 1;

    /**
     * 点击执行命令。以BindingCommand&lt;View&gt;建立的命令会收到被点击的View。
     *
     * @param isThrottleFirst 是否在间隔内只接受第一次点击
     */
    @SuppressWarnings("unchecked")
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(final View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        if (clickCommand == null) {
            return;
        }
        Observable<Unit> clicks = RxView.clicks(view);
        if (isThrottleFirst) {
            clicks = clicks.throttleFirst(CLICK_INTERVAL, TimeUnit.SECONDS);
        }
        clicks.subscribe(unit -> {
            // Both overloads run. The command acts only on the callback it was built with, so an
            // action gets no argument and a consumer gets the clicked view.
            clickCommand.execute();
            clickCommand.execute(view);
        });
    }
}
