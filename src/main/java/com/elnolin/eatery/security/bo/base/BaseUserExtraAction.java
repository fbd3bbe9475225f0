/*
 * Maps a USEREXTRAACTION row that ties an action id to a user id, with a string value in VAL.
 * processContentValues writes the three fields under their column constants, and doInit fills them
 * by column name from a Cursor once the inherited columns are loaded.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.Base;

public abstract class BaseUserExtraAction extends Base {
    public static final String ACTIONID = "ACTIONID";
    public static final String USERID = "USERID";
    public static final String VAL = "VAL";
    public static final String TABLE_NAME = "USEREXTRAACTION";
    private static final long serialVersionUID = 1L;
    private String actionId;
    private String userId;
    private String val;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    @Override
    protected void processContentValues(android.content.ContentValues contentValues) {
        put(contentValues, ACTIONID, actionId);
        put(contentValues, USERID, userId);
        put(contentValues, VAL, val);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Reads by name after super.doInit, so ACTIONID, USERID and VAL must all be in the cursor's
     * projection alongside the inherited columns. Their order in the query does not matter.
     */
    @Override
    protected void doInit(android.database.Cursor cursor) {
        super.doInit(cursor);
        actionId = cursor.getString(cursor.getColumnIndex(ACTIONID));
        userId = cursor.getString(cursor.getColumnIndex(USERID));
        val = cursor.getString(cursor.getColumnIndex(VAL));
    }

}
