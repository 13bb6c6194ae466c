package com.melvevia.rechargeguru.Api.Response;

import com.melvevia.rechargeguru.Api.Object.AreaMaster;

import java.util.List;

public class AppGetAMResponse extends BasicResponse {
    List<AreaMaster> areaMaster;

    public List<AreaMaster> getAreaMaster() { return areaMaster; }
}
