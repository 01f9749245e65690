/*
 * Holds one comment on a post as public strings: who wrote it, whom it answers, its time, its like
 * state, a photo and paging counts. Three constructors fill ten, thirteen or three fields, and any
 * field a constructor skips stays null. The reply lists of CircleNews and Circle_News are typed to
 * CircleNewsReply, which has the same fields and constructors, rather than to this class.
 */
package com.lorvavio.backstage.surface.business.model;

//评论model
public class CircleNews_Reply {
    public String id;
    public String content;
    public String username;
    public String userId;
    public String Newsid;//动态id
    public String replayUserid;//回复id
    public String replayUsername;//回复名
    public String Addtime;
    public String Islike;
    public String Replyid;

    public String photo;
    public String rscount;
    public String pgsize;

    /**
     * photo, rscount and pgsize stay null.
     */
    public CircleNews_Reply(String id, String content, String userId, String username, String newsid, String replayUserid, String replayUsername, String addtime, String islike, String replyid) {
        this.id = id;
        this.content = content;
        this.userId = userId;
        this.username = username;
        // Newsid is assigned bare because the parameter newsid differs in case and does not shadow
        // it.
        Newsid = newsid;
        this.replayUserid = replayUserid;
        this.replayUsername = replayUsername;
        this.Addtime = addtime;
        this.Islike = islike;
        this.Replyid = replyid;
    }

    /**
     * Adds photo and paging. The parameter order is photo, pgsize, rscount.
     */
    public CircleNews_Reply(String id, String content, String userId, String username, String newsid, String replayUserid, String replayUsername, String addtime, String islike, String replyid, String photo, String pgsize, String rscount) {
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
        // Assignments go by name, so although pgsize precedes rscount in the parameters, each
        // value reaches its own field.
        this.rscount = rscount;
        this.pgsize = pgsize;
    }

    /**
     * Stores only id, content and username. The other fields stay null.
     */
    public CircleNews_Reply(String id, String content, String username) {
        this.id = id;
        this.content = content;
        this.username = username;
    }
}
