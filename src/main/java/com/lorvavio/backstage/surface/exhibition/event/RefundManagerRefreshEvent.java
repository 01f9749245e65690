/*
 * Carries no data; only its class distinguishes it from other events.
 */
package com.lorvavio.backstage.surface.exhibition.event;

public class RefundManagerRefreshEvent {
}
