package com.syritra.rapbeat.model;

/**
 * Entry of the slide menu.
 */
public class SlideMenuModel {
    public String type;
    public String title;
    public String icon;
    public boolean isActived;

    public SlideMenuModel(String type, String title, int resIcon) {
        this.type = type;
        this.title = title;
        icon = "drawable://" + resIcon;
    }
}
