/*
 * MVP view contract that receives the list of PointerLogger entries once they are loaded.
 */
package com.lorvavio.backstage.advertise.view;

import com.lorvavio.backstage.advertise.entity.PointerLogger;
import com.dravavik.common.mvp.BaseView;

import java.util.List;

public interface PointerLoggerView extends BaseView {
    void getPointerLoggerResult(List<PointerLogger> loggers);
}
