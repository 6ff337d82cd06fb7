package com.quasavan.happy.happythought.Model;

/**
 * The account detail the server sends at login, as Utils.putInArray keeps it.
 */
public class ModelAllData {
    /**
     * Every field stays a string as sent, balance and counts included.
     */
    public String id, balance, impression_sec, g_max_click, f_max_click, referral_code, ad_type;
}
