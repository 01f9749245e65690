package com.lorvavio.backstage.advertise.contract;

/**
 * Implemented by the presenter; results are delivered through the view rather than returned.
 */
public interface PointerLoggerContract {

    /**
     * 获取指针日志列表
     * @param cPage  分页
     * @param platform  平台类型
     * @param type  日志类型
     */
    void getPointerLoggerList(int cPage, int platform, int type);
}
