/*
 * Holds one task id, the single stored column of the pending-publish table mapped by
 * PublishTaskEntityDao.
 */
package com.dc.aikan.db.bean;

import java.io.Serializable;

/**
 * 待发布任务对象
 */
public class PublishTaskEntity implements Serializable {
    /**
     * Fixed so serialized copies stay readable after compatible class changes.
     */
    public static final long serialVersionUID = 1943103350575579371L;
    public String taskId;

    public PublishTaskEntity(String taskId) {
        this.taskId = taskId;
    }

    public PublishTaskEntity() {
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
