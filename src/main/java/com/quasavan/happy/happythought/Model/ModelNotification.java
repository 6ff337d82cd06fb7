/*
 * A notification record kept as public, mutable string fields, with its date also split into
 * parts.
 */
package com.quasavan.happy.happythought.Model;

public class ModelNotification {
    public String id, type, title, message, status, date, day, month;
}
