package com.teltezo.claimit.framework.api.entity;

/**
 * One hot-flash type of the log screen with how many were counted.
 */
public class HotFlashModel {

    private int counter;

    private String type;

    public HotFlashModel(int counter, String type) {
        this.counter = counter;
        this.type = type;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public String getType() {
        return type;
    }
}
