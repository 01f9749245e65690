// Stand-in for JPush's NotificationMessage (cn.jpush, not served; push host service): a pushed notification.
package cn.jpush.android.api;

/**
 * Only the extras exist here; JPush's class also carries the notification's title and content.
 */
public class NotificationMessage {
    /** The notification's extras, as a JSON object string. */
    public String notificationExtras;
}
