package com.melvevia.rechargeguru.Api.Object;

public class Banners {
    String resourceUrl, url;

    public String getResourceUrl() { return resourceUrl; }
    public String getUrl() { return url; }
}
