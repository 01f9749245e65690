/*
 * Mutable holder pairing a source user's nickname with a long version. Until the setters run, the
 * nickname is null and the version is 0.
 */
package com.lorvavio.backstage.surface.chitchat.entity;

public class NotificationMessage {
    private String sourceUserNickname;
    private long version;

    public String getSourceUserNickname() {
        return sourceUserNickname;
    }

    public void setSourceUserNickname(String sourceUserNickname) {
        this.sourceUserNickname = sourceUserNickname;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
