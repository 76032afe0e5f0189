/*
 * LitePal model for one step record: an id, system and uploaded step counts, a creation time as
 * text and an upload flag, with plain accessors. It extends LitePal's DataSupport, the base class
 * that gives model objects that library's save and query methods.
 */
package com.norterex.bike.model.DB;

import org.litepal.crud.DataSupport;

public class StepRecord extends DataSupport{
    private int StepInfoID;
    private int SystemSteps;
    private int UploadSteps;
    private String CreateTime;
    /**
     * The accessors for this flag are named isUpload and setUpload, not after the field's
     * capitalised name.
     */
    private boolean IsUpload;

    public boolean isUpload() {
        return IsUpload;
    }

    public void setUpload(boolean upload) {
        IsUpload = upload;
    }

    public int getStepInfoID() {
        return StepInfoID;
    }

    public void setStepInfoID(int stepInfoID) {
        this.StepInfoID = stepInfoID;
    }

    public int getSystemSteps() {
        return SystemSteps;
    }

    public void setSystemSteps(int systemSteps) {
        this.SystemSteps = systemSteps;
    }

    public int getUploadSteps() {
        return UploadSteps;
    }

    public void setUploadSteps(int uploadSteps) {
        this.UploadSteps = uploadSteps;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }
}
