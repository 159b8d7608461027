/*
 * Carries one navigate flag, set once through its constructor.
 */
package com.teltezo.claimit.framework.api.entity.event;

public class EICDocEvent {

    public boolean navigate;

    public EICDocEvent(boolean navigate){
        this.navigate=navigate;
    }
}
