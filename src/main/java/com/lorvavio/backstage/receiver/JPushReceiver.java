/*
 * Empty subclass of JPush's JCommonService; it adds nothing to the inherited behavior.
 */
package com.lorvavio.backstage.receiver;

import cn.jpush.android.service.JCommonService;

public class JPushReceiver extends JCommonService {
}
