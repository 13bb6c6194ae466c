package com.melvevia.rechargeguru.HLRLookup.dto;

/**
 * The operator and circle the server found for a number (Gson).
 */
public class HLRLookUp {
    int oid;
    String circleID;

    public int getOid() { return oid; }
    public String getCircleID() { return circleID; }
}
