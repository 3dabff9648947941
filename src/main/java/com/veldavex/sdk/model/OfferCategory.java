/*
 * An offer's category, made of an id and a name; only the name has a getter.
 */
package com.veldavex.sdk.model;

public class OfferCategory {

    private long id;
    private String name;

    public OfferCategory(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
