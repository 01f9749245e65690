// Stand-in for RongCloud IMLib's MessageContent (io.rong, not served; IM host service): the base of every
// message body, which the app's own message types extend.
package io.rong.imlib.model;

/**
 * Empty here; IMLib's declares an abstract encode().
 */
public abstract class MessageContent {
}
