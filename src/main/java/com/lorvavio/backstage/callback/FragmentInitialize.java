/*
 * Fragment-level view contract that requires a non-null Context and shares an argument key, plus
 * result codes -1 and 0, which match Android's Activity result codes.
 */
package com.lorvavio.backstage.callback;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * @desc Fragment事件接口
 */
public interface FragmentInitialize extends ViewInitialize {
    String ARGUMENT_POSITION = "ARGUMENT_POSITION";
    int RESULT_OK = -1;
    int RESULT_CANCELED = 0;

    @NonNull
    Context getContext();
}
