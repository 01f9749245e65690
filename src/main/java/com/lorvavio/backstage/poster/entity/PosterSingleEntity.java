/*
 * A poster response item whose content is one object rather than a list; PosterConsumer converts
 * it to PosterListEntity.
 */
package com.lorvavio.backstage.poster.entity;

public class PosterSingleEntity extends BasePoster {

    private PosterContent content;

    public PosterContent getContent() {
        return content;
    }

    public void setContent(PosterContent content) {
        this.content = content;
    }

}
