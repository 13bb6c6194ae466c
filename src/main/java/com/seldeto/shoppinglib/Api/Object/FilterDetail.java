/*
 * One filter group with its options, plus UI state: the text typed into its search box and whether
 * the group is selected.
 */
package com.seldeto.shoppinglib.Api.Object;

import java.io.Serializable;
import java.util.List;

public class FilterDetail implements Serializable {
    int filterID;
    String filterName;
    List<FilterOption> filterOption;
    /**
     * The constructor sets only id, name and options, so searchText starts empty and isSelected
     * false until a screen sets them.
     */
    String searchText = "";
    boolean isSelected;

    public FilterDetail(int filterID, String filterName, List<FilterOption> filterOption) {
        this.filterID = filterID;
        this.filterName = filterName;
        // The option list is kept as given, so selection changes made on its FilterOption entries
        // show through this group.
        this.filterOption = filterOption;
    }

    public int getFilterID() {
        return filterID;
    }

    public String getFilterName() {
        return filterName;
    }

    public List<FilterOption> getFilterOption() {
        return filterOption;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
