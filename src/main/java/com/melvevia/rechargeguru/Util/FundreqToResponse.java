/*
 * The FundRequestTo answer as Gson builds it: the list of parents a fund request can go to.
 */
package com.melvevia.rechargeguru.Util;

import java.util.ArrayList;

public class FundreqToResponse {
    ArrayList<FundRequestToUsers> fundRequestToUsers;

    public ArrayList<FundRequestToUsers> getFundRequestToUsers() { return fundRequestToUsers; }
}
