package com.melvevia.rechargeguru.Api.Response;

import java.util.ArrayList;

/**
 * Number series: each 4-digit prefix with its operator and circle (Gson).
 */
public class NumberSeriesListResponse {
    public static class NumberSeries {
        String series, circleID;
        int oid;
    }

    ArrayList<NumberSeries> numSeries;

    /** "oid,circleId" of the series the prefix belongs to, or "". */
    public String find(String prefix) {
        if (numSeries != null)
            for (NumberSeries n : numSeries)
                if (n.series.equals(prefix)) return n.oid + "," + n.circleID;
        return "";
    }
}
