/*
 * Maps one row of the ROLEACTION table, which pairs an action id with a role id and a system type
 * id, all held as strings. processContentValues writes the three ids under their column constants.
 * doInit reads them back by the same names from a Cursor once the inherited columns are loaded.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.Base;

public abstract class BaseRoleAction extends Base {
    public static final String ACTIONID = "ACTIONID";
    public static final String ROLEID = "ROLEID";
    public static final String SYSTEMTYPEID = "SYSTEMTYPEID";
    public static final String TABLE_NAME = "ROLEACTION";
    private static final long serialVersionUID = 1L;
    private String actionId;
    private String roleId;
    private String systemTypeId;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getSystemTypeId() {
        return systemTypeId;
    }

    public void setSystemTypeId(String systemTypeId) {
        this.systemTypeId = systemTypeId;
    }

    @Override
    protected void processContentValues(android.content.ContentValues contentValues) {
        put(contentValues, ACTIONID, actionId);
        put(contentValues, ROLEID, roleId);
        put(contentValues, SYSTEMTYPEID, systemTypeId);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Reads by column name after super.doInit, so the cursor must include ACTIONID, ROLEID and
     * SYSTEMTYPEID alongside the inherited columns, in any order.
     */
    @Override
    protected void doInit(android.database.Cursor cursor) {
        super.doInit(cursor);
        actionId = cursor.getString(cursor.getColumnIndex(ACTIONID));
        roleId = cursor.getString(cursor.getColumnIndex(ROLEID));
        systemTypeId = cursor.getString(cursor.getColumnIndex(SYSTEMTYPEID));
    }

}
