/*
 * Empty subclass of the JPush JCommonService; all of its behavior is inherited unchanged.
 */
package com.bridaro.cps.shoping.ijkplayer.widget.media;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
