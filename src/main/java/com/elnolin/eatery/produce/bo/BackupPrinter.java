/*
 * Concrete BaseBackupPrinter type; it adds only a serialVersionUID and inherits all storage
 * behavior.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.eatery.produce.bo.base.BaseBackupPrinter;

/**
 * BackupPrinter 
 */
public class BackupPrinter  extends BaseBackupPrinter{
	private static final long serialVersionUID = 1L;
}
