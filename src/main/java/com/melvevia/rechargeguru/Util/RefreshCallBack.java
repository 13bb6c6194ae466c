package com.melvevia.rechargeguru.Util;

/**
 * The host's hand-over of fresh data to the fragment it shows.
 */
public interface RefreshCallBack {
    void onRefresh(Object object);
}
