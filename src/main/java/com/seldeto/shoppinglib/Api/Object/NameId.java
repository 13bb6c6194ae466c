package com.seldeto.shoppinglib.Api.Object;

/** A state or a city. */
public class NameId {
    int id;
    String name;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
