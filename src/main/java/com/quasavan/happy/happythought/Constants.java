/*
 * Names the form fields of account requests; each value is the parameter name the server reads, so
 * changing a value changes the request that is sent.
 */
package com.quasavan.happy.happythought;

/**
 * Request parameter names the server reads.
 */
public class Constants {
    public static final String mobile_no = "mobile_no";
    public static final String password = "password";
    public static final String mob_imei = "mob_imei";
    public static final String mob_imei2 = "mob_imei2";
    public static final String gcm_id = "gcm_id";
    public static final String user_name = "user_name";
    public static final String c_pass = "c_pass";
    public static final String refrell_code = "refrell_code";
    public static final String email_id = "email_id";
}
