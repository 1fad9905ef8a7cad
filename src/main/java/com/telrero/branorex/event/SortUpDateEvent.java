/*
 * Event carrying a data id and a sortUp boolean, both set once in the constructor and read through
 * getters.
 */
package com.telrero.branorex.event;

public class SortUpDateEvent {
    private int dataId;
    private boolean sortUp;

    public SortUpDateEvent(int dataId, boolean sortUp) {
        this.dataId = dataId;
        this.sortUp = sortUp;
    }

    public int getDataId() {
        return dataId;
    }

    public boolean isSortUp() {
        return sortUp;
    }


}
