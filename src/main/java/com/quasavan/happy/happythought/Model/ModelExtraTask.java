/*
 * Holds one extra-task entry: its ad network type, two video ids, display name and task id, all
 * set once in the constructor and then read only through getters.
 */
package com.quasavan.happy.happythought.Model;

public class ModelExtraTask {
    private final String type, video_id1, video_id2, name, id;

    public ModelExtraTask(String type, String video_id1, String video_id2, String name, String id) {
        this.type = type;
        this.video_id1 = video_id1;
        this.video_id2 = video_id2;
        this.name = name;
        this.id = id;
    }

    public String getType() { return type; }
    public String getVideo_id1() { return video_id1; }
    public String getVideo_id2() { return video_id2; }
    public String getName() { return name; }
    public String getId() { return id; }
}
