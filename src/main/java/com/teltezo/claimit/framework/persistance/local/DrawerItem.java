package com.teltezo.claimit.framework.persistance.local;

/**
 * One entry of the navigation drawer: its id, label, icon name and whether it is the open one.
 */
public class DrawerItem {

    private int id;

    private String name;

    private String icon;

    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
