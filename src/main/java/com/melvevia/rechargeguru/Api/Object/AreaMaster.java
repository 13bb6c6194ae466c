package com.melvevia.rechargeguru.Api.Object;

public class AreaMaster {
    int areaID;
    String area;

    public int getAreaID() { return areaID; }
    public String getArea() { return area; }
}
