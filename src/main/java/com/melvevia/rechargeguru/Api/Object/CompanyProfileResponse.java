package com.melvevia.rechargeguru.Api.Object;

/**
 * The company profile answer, stored whole; it also carries the user's recharge settings.
 */
public class CompanyProfileResponse {
    CompanyProfile companyProfile;
    boolean isROffer, isLookUpFromAPI, isDoubleFactor;

    public CompanyProfile getCompanyProfile() { return companyProfile; }
    public boolean isROffer() { return isROffer; }
    public boolean isLookUpFromAPI() { return isLookUpFromAPI; }
    public boolean isDoubleFactor() { return isDoubleFactor; }
}
