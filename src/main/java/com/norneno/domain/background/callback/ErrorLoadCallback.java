package com.norneno.domain.background.callback;

/**
 * A callback that handles its errors itself: the controller does not report them again.
 */
public class ErrorLoadCallback<T> extends BaseLoadCallback<T> {
}
