// Stand-in for JPush's CustomMessage (cn.jpush, not served; push host service): a pushed custom message.
package cn.jpush.android.api;

/**
 * Only extra exists here; JPush's class also carries the message text and title.
 */
public class CustomMessage {
    /** The message's extras, as a JSON object string. */
    public String extra;
}
