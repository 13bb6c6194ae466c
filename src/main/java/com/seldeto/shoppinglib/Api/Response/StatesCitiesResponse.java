/*
 * One class serves both state and city lookups, where each NameId entry shows its name through
 * toString.
 */
package com.seldeto.shoppinglib.Api.Response;

import com.seldeto.shoppinglib.Api.Object.NameId;

import java.util.List;

public class StatesCitiesResponse extends BasicResponse {
    List<NameId> states, cities;

    public List<NameId> getStates() {
        return states;
    }

    public List<NameId> getCities() {
        return cities;
    }
}
