/*
 * Holds one task's id, name and status as strings that are fixed in the constructor.
 */
package com.quasavan.happy.happythought.Model;

public class ModelTask {
    private final String id, name, status;

    public ModelTask(String id, String name, String status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getStatus() { return status; }
}
