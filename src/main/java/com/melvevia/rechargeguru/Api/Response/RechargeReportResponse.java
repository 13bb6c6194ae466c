package com.melvevia.rechargeguru.Api.Response;

import com.melvevia.rechargeguru.Api.Object.RechargeStatus;

import java.util.ArrayList;

public class RechargeReportResponse {
    ArrayList<RechargeStatus> rechargeReport;

    public ArrayList<RechargeStatus> getRechargeReport() { return rechargeReport; }
}
