package com.lorvavio.backstage.surface.business.event;

/**
 * 刷新列表事件
 */
public class GYCouptonListRefreshActivityEvent {
}
