/*
 * The parent id and name of one entry in a fund-request answer.
 */
package com.melvevia.rechargeguru.Util;

public class FundRequestToUsers {
    int parentID;
    String parentName;

    public int getParentID() { return parentID; }
    public String getParentName() { return parentName; }
}
