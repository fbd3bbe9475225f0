/*
 * Starts the application under Robolectric, takes its bean factory, runs initSimple, and asserts
 * that each listed interface resolves to a bean. It is a wiring check: it proves a bean exists for
 * each listed interface but tests none of their behaviour.
 */
package com.elnolin.embed.context;

import static org.junit.Assert.assertNotNull;

import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.service.IAccountService;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ICardService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IMenuBalanceService;
import com.elnolin.embed.service.IOrderOperInfoService;
import com.elnolin.embed.service.IOrderPoService;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.service.IPrinterService;
import com.elnolin.embed.service.ISuitInstanceService;
import com.elnolin.embed.service.ISyncService;
import com.elnolin.embed.service.ISystemService;
import com.elnolin.embed.service.dao.IUserPermissionDAO;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.mobile.task.service.IRemoteCloudTaskService;
import com.ralsalor.ap.storage.ICacheClear;
import com.ralsalor.ap.storage.IDatabaseProvider;
import com.ralsalor.ap.storage.ITransaction;
import com.elnolin.firewaiter.FireWaiterApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobileBeanFactoryTest {

	@Test
	public void theAppBuildsEveryBean() {
		FireWaiterApplication application = (FireWaiterApplication) RuntimeEnvironment.getApplication();
		// The cast expects the platform's bean factory to be a MobileBeanFactory, and any other
		// type fails the test with a ClassCastException.
		MobileBeanFactory factory = (MobileBeanFactory) application.getPlatform().getBeanFactory();
		// Beans are looked up only after initSimple, which the test treats as enough to build all
		// of them.
		factory.initSimple();
		// The list mixes service, DAO, cloud task and messaging interfaces with the storage
		// interfaces ICacheClear, IDatabaseProvider and ITransaction.
		Class<?>[] beans = { IAccountService.class, IBaseService.class, ICacheClear.class, ICacheService.class, ICardService.class,
				ICloudConfigService.class, ICloudMessageService.class, ICloudTaskService.class, IConfigService.class,
				IDatabaseProvider.class, IInstanceService.class, IMenuBalanceService.class, IOrderOperInfoService.class,
				IOrderPoService.class, IOrderService.class, IPrinterService.class, IRemoteCloudTaskService.class,
				ISuitInstanceService.class, ISyncService.class, ISystemService.class, ITransaction.class, IUserPermissionDAO.class };
		for (Class<?> bean : beans) {
			// The interface name is the failure message, so a missing bean is named in the report.
			assertNotNull(bean.getName(), factory.getBean(bean));
		}
	}
}
