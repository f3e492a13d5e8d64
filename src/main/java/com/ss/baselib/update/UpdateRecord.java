/*
 * Wraps a single name string. The static TABLE_NAME holds update_records and can be reassigned.
 */
package com.ss.baselib.update;

public class UpdateRecord {
    public static String TABLE_NAME = "update_records";

    private String name;

    public String getName() {
        return name;
    }

    public UpdateRecord(String name) {
        this.name = name;
    }
}
