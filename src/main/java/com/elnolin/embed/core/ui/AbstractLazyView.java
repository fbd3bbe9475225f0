/*
 * Base for views whose data loading, component creation and attachment wait until the view is
 * first shown or run as a task. Each of the three setup steps goes through a double-checked flag
 * under the instance lock. The flag is set only after the hook returns, so a step whose hook
 * throws is retried on the next call. Refreshing always reruns the data-to-view hook.
 */
package com.elnolin.embed.core.ui;

import android.view.View;

/***
 * 需要延迟加载的视图
 */
public abstract class AbstractLazyView  implements Runnable {
	
	private boolean isInited = false;
	private boolean isInitDataed = false;
	private boolean isLoadViewed = false;
	private boolean isInitAddView = false;

	/**
	 * 初始化数据和界面组件
	 */
	private void initDataAndLoadView() {
		// The monitor is reentrant, so initData and loadView can take the same lock again while it
		// is held here.
		synchronized (this) {
			initData();
			loadView();
		}
	}
	
	@Override
	public void run() {
		// Running as a task only prepares data and components; attaching and refreshing wait for
		// initOnce.
		initDataAndLoadView();
	}
	
	/**
	 * 初始化一次
	 */
	public void initOnce() {
		if (!isInited) {
			synchronized (this) {
				if (!isInited) {
					refreshViewWithData();
					isInited = true;
				}
			}
		}
	}

	
	public void setVisibility(int visibility) {
		// Showing triggers the first full setup. Before that, other visibility values are dropped,
		// because doVisibility is reached only once isInited is set.
		if (visibility == View.VISIBLE)
			initOnce();//未显示过先初始化
		if (isInited)
			doVisibility(visibility);
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		if (!isInitDataed) {
			synchronized (this) {
				if (!isInitDataed) {
					doInitData();
					isInitDataed = true;
				}
			}
		}
	}

	/**
	 * 加载界面组件
	 */
	protected void loadView() {
		if (!isLoadViewed) {
			synchronized (this) {
				if (!isLoadViewed) {
					doLoadView();
					isLoadViewed = true;
				}
			}
		}
	}

	/**
	 * 添加界面组件
	 */
	protected void initView() {
		if (!isInitAddView) {
			synchronized (this) {
				if (!isInitAddView) {
					doInitView();
					isInitAddView = true;
				}
			}
		}
	}
	
	/**
	 * 刷新
	 */
	public void refreshViewWithData() {
		if (!isInitDataed) {
			initData();
		}
		if (!isLoadViewed) {
			loadView();
		}
		if (!isInitAddView) {
			initView();
		}
		synchronized (this) {
			doRefreshViewWithData();
		}
	}
	
	protected abstract void doVisibility(int visibility);
	
	/**
	 * 初始化数据
	 */
	protected abstract void doInitData();
	
	/**
	 * 初始化界面组件
	 */
	protected abstract void doLoadView();
	
	/**
	 * 添加界面组件到Parent View
	 */
	protected abstract void doInitView();
	
	/**
	 * 通过数据刷新组件
	 */
	protected abstract void doRefreshViewWithData();
	
}
