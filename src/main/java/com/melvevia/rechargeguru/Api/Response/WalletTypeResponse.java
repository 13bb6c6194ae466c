package com.melvevia.rechargeguru.Api.Response;

import java.util.List;

public class WalletTypeResponse extends BasicResponse {
    List<WalletType> walletTypes;

    public static class WalletType {
        int id;
        String name;
    }

}
