/*
 * Payload-free event; instances differ from others solely by type.
 */
package com.lorvavio.backstage.surface.exhibition.event;

public class ZTNewsListRefreshActivityEvent {
}
