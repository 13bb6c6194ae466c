package com.melvevia.rechargeguru.Api.Response;

import java.io.Serializable;

public class CircleList implements Serializable {
    String id, circle, logo;

    public String getId() { return id; }
    public String getCircle() { return circle; }
    public String getLogo() { return logo; }
}
