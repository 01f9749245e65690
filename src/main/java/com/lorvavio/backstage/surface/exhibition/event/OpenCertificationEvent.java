/*
 * Marker event with no fields; its class alone identifies the signal.
 */
package com.lorvavio.backstage.surface.exhibition.event;

public class OpenCertificationEvent {
}
