/*
 * Supplies one tab of a FlycoTabLayout tab bar: the constructor stores a title and two icon
 * resource ids, and the CustomTabEntity getters return them unchanged.
 */
package com.lorvavio.backstage.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 选项卡: 标题与选中/未选中图标
 */
public class TabEntity implements CustomTabEntity {

    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
