/*
 * One choice inside a filter group, with its ids, display name, search key and a selection flag
 * that the UI toggles.
 */
package com.seldeto.shoppinglib.Api.Object;

import java.io.Serializable;

public class FilterOption implements Serializable {
    int filterID, filterOptionID;
    String optionName;
    /** the key a product search takes for this option */
    String selectedId;
    /**
     * isSelected is the only field with a setter; the other fields stay as they were loaded.
     */
    boolean isSelected;

    public int getFilterID() {
        return filterID;
    }

    public int getFilterOptionID() {
        return filterOptionID;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
