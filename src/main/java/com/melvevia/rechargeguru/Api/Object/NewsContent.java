package com.melvevia.rechargeguru.Api.Object;

public class NewsContent {
    String newsDetail;

    public String getNewsDetail() { return newsDetail; }
}
