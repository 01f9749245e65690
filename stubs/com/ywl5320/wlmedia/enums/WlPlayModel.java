// Stand-in for wlmedia's WlPlayModel (com.ywl5320.wlmedia, not served): what the player plays.
package com.ywl5320.wlmedia.enums;

public enum WlPlayModel {
    PLAYMODEL_ONLY_AUDIO
}
