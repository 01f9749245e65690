/*
 * Empty event type: posting an instance is the whole message.
 */
package com.lorvavio.backstage.surface.exhibition.event;

public class ZTContestHistoryActivityEvent {
}
