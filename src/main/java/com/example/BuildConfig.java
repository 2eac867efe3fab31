package com.example;

public final class BuildConfig {

    public static final String APPLICATION_ID               = "com.aistudio.zerotrace.vqmkrx";
    public static final String BUILD_TYPE                   = "debug";
    public static final int    VERSION_CODE                 = 1;
    public static final String VERSION_NAME                 = "1.0";
    public static final boolean DEBUG                       = Boolean.parseBoolean("true");

    // ── Payment details ──────────────────────────────────────────────────────
    public static final String USDT_TRC20_ADDRESS           = "YOUR_USDT_TRC20_ADDRESS";
    public static final String USDT_BEP20_ADDRESS           = "YOUR_USDT_BEP20_ADDRESS";
    public static final String SHAM_CASH_ACCOUNT            = "YOUR_SHAM_CASH_ACCOUNT";
    public static final String WEBSITE_PAYMENT_URL          = "";
    public static final String VERIFY_PAYMENT_ENDPOINT      = "";
}
