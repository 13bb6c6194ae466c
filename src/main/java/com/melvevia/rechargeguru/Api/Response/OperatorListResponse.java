package com.melvevia.rechargeguru.Api.Response;

import com.melvevia.rechargeguru.Api.Object.OperatorList;

import java.util.ArrayList;

public class OperatorListResponse {
    ArrayList<OperatorList> operators;

    public ArrayList<OperatorList> getOperators() { return operators; }
}
