package com.velmetia.xjcsearchpng.ScreenAction;

/**
 * Groups of ScreenEnum; each is one tab of BindToolActivity, titled by getName().
 */
public enum GroupEnum {

    Tool("工具"),

    Search("搜索");

    /**
     * Shown as the tab title. It is separate from the constant's name().
     */
    private String name;

    GroupEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
