package com.melvevia.rechargeguru.Api.Response;

import java.util.ArrayList;

public class CircleZoneListResponse {
    ArrayList<CircleList> cirlces;

    public ArrayList<CircleList> getCirlces() { return cirlces; }
}
