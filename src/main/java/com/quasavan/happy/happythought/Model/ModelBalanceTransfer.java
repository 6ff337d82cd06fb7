/*
 * A wallet transfer record kept as public, mutable string fields.
 */
package com.quasavan.happy.happythought.Model;

public class ModelBalanceTransfer {
    public String wallet_name, mobile_no, amount, status, date;
}
