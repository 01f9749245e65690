/*
 * Carries one int type value to whoever handles the event, read back through getType.
 */
package com.lorvavio.backstage.surface.business.event;

/**
 * 关闭活动商品选择页面的事件（商品加入活动后发出）
 */
public class CloseGYDiscountSPActivityEvent {
    private int type;

    public CloseGYDiscountSPActivityEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
