/*
 * A plain request body of public fields; member_type and memberType are two independent fields
 * that nothing here keeps in step.
 */
package com.pribevan.mvp;

/**
 * The task-centre request (Api.doTask): which task (member type) was done on which target.
 */
public class BaseTaskRequest {
    public int member_type;
    public int memberType;
    public String target_id;
    /** The user a remark is for (Api.addRemark); null for oneself. */
    public String target;
    /** The remark (Api.addRemark). */
    public String nick;
}
