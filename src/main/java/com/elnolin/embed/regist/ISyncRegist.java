package com.elnolin.embed.regist;

/**
 * 注册维度同步的表
 * 
 * 
 */
public interface ISyncRegist {

	/**
	 * 判断表是否需要同步
	 * 
	 * @param tableName
	 * @return
	 */
	public boolean isSync(String tableName);

}
