/*
 * The answer with the filter groups and a separate brand list that apply to a search.
 */
package com.seldeto.shoppinglib.Api.Response;

import com.seldeto.shoppinglib.Api.Object.FilterDetail;
import com.seldeto.shoppinglib.Api.Object.FilterOption;

import java.util.List;

public class ShoppingFilterResponse extends BasicResponse {
    List<FilterDetail> filters;
    /**
     * Brands are plain FilterOption entries, with no FilterDetail group around them.
     */
    List<FilterOption> brands;

    public List<FilterDetail> getFilters() {
        return filters;
    }

    public List<FilterOption> getBrands() {
        return brands;
    }
}
