package com.melvevia.rechargeguru.Api.Response;

import com.melvevia.rechargeguru.Api.Object.Banners;
import com.melvevia.rechargeguru.Api.Object.NewsContent;
import com.melvevia.rechargeguru.Api.Object.TargetAchieved;
import com.melvevia.rechargeguru.Api.Object.UserDaybookReport;
import com.melvevia.rechargeguru.Login.dto.LoginData;

import java.util.List;

/**
 * The answer of the dashboard's lists: banners, news, target, day book and the FOS users.
 */
public class AppUserListResponse extends BasicResponse {
    String appLogoUrl;
    List<Banners> banners;
    NewsContent newsContent;
    List<TargetAchieved> targetAchieveds;
    List<UserDaybookReport> userDaybookReport;
    List<LoginData> fosList;

    public String getAppLogoUrl() { return appLogoUrl; }
    public List<Banners> getBanners() { return banners; }
    public NewsContent getNewsContent() { return newsContent; }
    public List<TargetAchieved> getTargetAchieveds() { return targetAchieveds; }
    public List<UserDaybookReport> getUserDaybookReport() { return userDaybookReport; }
    public List<LoginData> getFosList() { return fosList; }
}
