package com.melvevia.rechargeguru.Api.Request;

/**
 * The day book asked for one mobile number ("" for the user's own) between two dates.
 */
public class DayBookRequest extends BasicRequest {
    String mobileNo, fromDate, toDate;

    public DayBookRequest(BasicRequest basic, String mobileNo, String fromDate, String toDate) {
        super(basic.userID, basic.loginTypeID, basic.appid, basic.imei, basic.regKey, basic.version, basic.serialNo,
                basic.sessionID, basic.session);
        this.mobileNo = mobileNo;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
}
