/*
 * Holds one post topic: a single title with a getter and setter.
 */
package com.lorvavio.backstage.surface.dynamic.bean;

/**
 * 动态话题
 */
public class Circle_HuaTi {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
