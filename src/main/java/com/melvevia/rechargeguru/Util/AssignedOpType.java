package com.melvevia.rechargeguru.Util;

import java.util.ArrayList;

/**
 * A service the user may use (a dashboard tile), with the services grouped under it.
 */
public class AssignedOpType {
    int serviceID;
    String name;
    boolean isActive, isServiceActive;
    ArrayList<AssignedOpType> subOpTypeList;

    public AssignedOpType(int serviceID, String name, boolean isActive, boolean isServiceActive) {
        this.serviceID = serviceID;
        this.name = name;
        this.isActive = isActive;
        this.isServiceActive = isServiceActive;
    }

    public int getServiceID() { return serviceID; }
    public String getName() { return name; }
    public ArrayList<AssignedOpType> getSubOpTypeList() { return subOpTypeList; }
}
