// Stand-in for wlmedia's WlMute (com.ywl5320.wlmedia, not served): which channels sound.
package com.ywl5320.wlmedia.enums;

public enum WlMute {
    MUTE_CENTER
}
