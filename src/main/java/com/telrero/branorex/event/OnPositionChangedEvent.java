/*
 * Event carrying one int position id, set by the constructor and read only through its getter.
 */
package com.telrero.branorex.event;

public class OnPositionChangedEvent {
    private int currentPositionId;

    public int getCurrentPositionId(){
        return currentPositionId;
    }

    public OnPositionChangedEvent(int currentPositionId){
        this.currentPositionId = currentPositionId;
    }
}
