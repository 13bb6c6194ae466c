package com.melvevia.rechargeguru.Api.Object;

public class TargetAchieved {
    double target, targetTillDate, todaySale;

    public double getTarget() { return target; }
    public double getTargetTillDate() { return targetTillDate; }
    public double getTodaySale() { return todaySale; }
}
