package com.norneno.domain.background.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Receives a command's result or error on the main thread. catchCache asks for the stored copy
 * of an earlier result when the request fails; progress is shown while the command runs.
 * Written in Java so that Kotlin callers may both assign the handlers and call their setters.
 */
public class BaseLoadCallback<T> {
    /**
     * The defaults do nothing, so callers may set only the handlers they need.
     */
    private Function1<? super T, Unit> onSuccess = result -> Unit.INSTANCE;
    private Function1<? super Throwable, Unit> onError = error -> Unit.INSTANCE;
    private Function0<Unit> onPreExecute = () -> Unit.INSTANCE;
    /**
     * Null means none of its own; the controller then gives its own.
     */
    private LoadProgress progress;
    /**
     * The controller overwrites it on every execute.
     */
    private boolean catchCache;

    public Function1<? super T, Unit> getOnSuccess() {
        return onSuccess;
    }

    public void setOnSuccess(Function1<? super T, Unit> onSuccess) {
        // Null puts back the do-nothing handler, so the manager can always call it.
        this.onSuccess = onSuccess != null ? onSuccess : result -> Unit.INSTANCE;
    }

    public Function1<? super Throwable, Unit> getOnError() {
        return onError;
    }

    public void setOnError(Function1<? super Throwable, Unit> onError) {
        // Null puts back the do-nothing handler.
        this.onError = onError != null ? onError : error -> Unit.INSTANCE;
    }

    public Function0<Unit> getOnPreExecute() {
        return onPreExecute;
    }

    public void setOnPreExecute(Function0<Unit> onPreExecute) {
        // Null puts back the do-nothing handler.
        this.onPreExecute = onPreExecute != null ? onPreExecute : () -> Unit.INSTANCE;
    }

    public LoadProgress getProgress() {
        return progress;
    }

    public void setProgress(LoadProgress progress) {
        // May be null; the controller fills it in only then.
        this.progress = progress;
    }

    public boolean getCatchCache() {
        return catchCache;
    }

    public void setCatchCache(boolean catchCache) {
        this.catchCache = catchCache;
    }
}
