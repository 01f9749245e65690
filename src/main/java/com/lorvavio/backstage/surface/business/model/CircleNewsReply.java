package com.lorvavio.backstage.surface.business.model;

/**
 * Reply or forward record attached to a post. It is reused for replies, forwards and the forwarded
 * original.
 */
public class CircleNewsReply {
    public String id;
    public String content;
    public String username;
    public String userId;
    public String Newsid;
    public String replayUserid;
    public String replayUsername;
    public String Addtime;
    public String Islike;
    public String Replyid;

    public String photo;
    public String rscount;
    public String pgsize;

    /**
     * photo, rscount and pgsize are not among the assignments here, so they stay null.
     */
    public CircleNewsReply(String id, String content, String userId, String username, String newsid, String replayUserid, String replayUsername, String addtime, String islike, String replyid) {
        this.id = id;
        this.content = content;
        this.userId = userId;
        this.username = username;
        Newsid = newsid;
        this.replayUserid = replayUserid;
        this.replayUsername = replayUsername;
        this.Addtime = addtime;
        this.Islike = islike;
        this.Replyid = replyid;
    }

    /**
     * Like the ten-argument form plus photo and paging. pgsize comes before
     * rscount in the parameter list, so pass them by that order.
     */
    public CircleNewsReply(String id, String content, String userId, String username, String newsid, String replayUserid, String replayUsername, String addtime, String islike, String replyid, String photo, String pgsize, String rscount) {
        this.id = id;
        this.content = content;
        this.userId = userId;
        this.username = username;
        Newsid = newsid;
        this.replayUserid = replayUserid;
        this.replayUsername = replayUsername;
        this.Addtime = addtime;
        this.Islike = islike;
        this.Replyid = replyid;
        this.photo = photo;
        this.rscount = rscount;
        this.pgsize = pgsize;
    }

    /**
     * Minimal form with id, content and username. Everything else stays null.
     */
    public CircleNewsReply(String id, String content, String username) {
        this.id = id;
        this.content = content;
        this.username = username;
    }
}
