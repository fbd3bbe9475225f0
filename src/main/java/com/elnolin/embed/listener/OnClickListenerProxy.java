/*
 * Wraps a click listener so that anything it throws while handling a click goes to an
 * IExceptionHandler instead of propagating to the view.
 */
package com.elnolin.embed.listener;

import android.view.View;

import com.elnolin.embed.exception.IExceptionHandler;

public class OnClickListenerProxy implements View.OnClickListener {

    private View.OnClickListener onClickListener;

    private IExceptionHandler exceptionHandler;

    public OnClickListenerProxy(View.OnClickListener onClickListener, IExceptionHandler exceptionHandler) {
        this.onClickListener = onClickListener;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public void onClick(View v) {
        // Catching Throwable sends Errors to the handler as well.
        try {
            onClickListener.onClick(v);
        } catch (Throwable e) {
            exceptionHandler.handlerException(e);
        }
    }
}
