/*
 * DatabaseStorageService.resetDB calls both setters to zero the count and clear the version.
 */
package com.ralsalor.ap.storage;

import java.io.File;

/**
 * 存储所需的平台信息
 */
public interface IStoragePlatform {

	void setDataCount(int dataCount);

	void setSystemDataVersion(String systemDataVersion);

	File getFileRoot();
}
