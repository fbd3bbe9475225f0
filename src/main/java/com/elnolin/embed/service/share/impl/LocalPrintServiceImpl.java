/*
 * Turns orders, cancelled items, waiting-list orders, kitchen messages and printer tests into
 * printer byte streams by pairing a data provider with a text template and a PrintBuilder. reload
 * loads the built-in templates from the app assets (by language, falling back to zh-CN), then any
 * shop-specific template files named by ShopTemplate rows, and then the shop logo. reload must run
 * before any print method, because the template maps it fills start out null. Each print method
 * checks the operator, wraps its data in a provider, picks a template through getTemplate, builds
 * with the shared Sprt58POSProvider and returns the bytes. buildInstanceFromWaitingInstance
 * converts waiting-list items into priced Instance objects for the waiting-order slip.
 */
package com.elnolin.embed.service.share.impl;

import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.elnolin.bo.Base;
import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.Make;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.produce.bo.ShopTemplate;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.system.bo.Attachment;
import com.elnolin.eatery.system.bo.ShopDetail;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.print.ICommonProvider;
import com.elnolin.embed.print.provider.Sprt58POSProvider;
import com.elnolin.embed.print.template.PrintBuilder;
import com.elnolin.embed.print.template.convert.TemplateConvert;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ILocalPrintService;
import com.elnolin.embed.service.IReloadable;
import com.elnolin.embed.service.share.R;
import com.elnolin.embed.service.share.print.provider.CancelInstancesPrintDataProvider;
import com.elnolin.embed.service.share.print.provider.LabelDataProvider;
import com.elnolin.embed.service.share.print.provider.LocalKitchenMessageDataProvider;
import com.elnolin.embed.service.share.print.provider.OrderPrintDataProvider;
import com.elnolin.embed.service.share.print.provider.PrinterTestPrintDataProvider;
import com.elnolin.embed.service.share.print.provider.WaitingOrderPrintDataProvider;
import com.elnolin.embed.service.share.print.vo.CancelInstancesVO;
import com.elnolin.embed.service.share.print.vo.Label;
import com.elnolin.embed.service.share.print.vo.OrderVO;
import com.elnolin.embed.service.share.print.vo.PrinterTestObject;
import com.elnolin.embed.service.share.print.vo.WaitingOrderVO;
import com.elnolin.embed.util.Assert;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.embed.util.IOUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.embed.vo.KitchenMessage;
import com.elnolin.kitchen.bo.Pantry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.velocity.app.Velocity;
import org.dom4j.DocumentException;

/**
 * Template text is cached in three layers, consulted in this order by getTemplate: templateMap for
 * shop-customised templates, defaultTemplateMap for asset templates keyed by name or by
 * name_width, and defaultTemplate as the last resort.
 */
public class LocalPrintServiceImpl implements ILocalPrintService, IReloadable {

	private Application application;

	/**
	 * These are keys into defaultTemplateMap and templateMap. The order and cancel keys are also
	 * combined with a character width, for example order_32.
	 */
	private static final String ORDER_TEMPLATE = "order";
	private static final String CANCEL_INSTANCE_TEMPLATE = "pad_cancel_instance";
	private static final String PRINTER_TEST_TEMPLATE = "printer_test";
	private static final String WAITINGORDER_TEMPLATE = "waitingOrder";
	/**
	 * A caller passes one of these public keys as labelType to printOrderByLabel. Each key has its
	 * own asset file, loaded in reload.
	 */
	public static final String LABEL_W40_H30 = "label_w40_h30";
	public static final String LABEL_W40_H20 = "label_w40_h20";
	public static final String LABEL_W58_H40 = "label_w58_h40";
	public static final String LABEL_W68_H35 = "label_w68_h35";
	public static final String MESSAGE_TEMPLATE = "kitchen_message";

	// 以下为补打类型
	public static final int PRINT_TYPE_ADD = 0;
	public static final int PRINT_TYPE_CART = 1;
	public static final int PRINT_TYPE_PRE = 2;

	/**
	 * 默认打印模板
	 */
	private String defaultTemplate = null;

	/**
	 * Asset templates keyed by template name or by name_width. reload fills this map through
	 * loadTemplate, and getTemplate reads it only as a fallback.
	 */
	private Map<String, String> defaultTemplateMap = null;

	// 定制的打印模板及模板类型映射
	private Map<String, String> templateMap = null;
	/**
	 * Maps ShopTemplate type codes such as PAD_ORDER_DITAIL to the internal template keys. reload
	 * ignores any code that is missing here.
	 */
	private Map<String, String> templateTypeMap = null;
	/**
	 * Maps an internal template key to the lower-cased attachment path of the shop's custom
	 * template file. The path is relative to the platform file root.
	 */
	private Map<String, String> templateFileMap = null;

	// 打印机处理对象
	private ICommonProvider sprt58Provider = new Sprt58POSProvider();
	/**
	 * 资源对象
	 */
	private AssetManager asset = null;
	/**
	 * 自定义logo
	 */
	private Bitmap logo;
	/**
	 * Asset folder prefix used by loadTemplate. reload sets it from the platform language and uses
	 * zh-CN when that is empty.
	 */
	private String language = null;
	/**
	 * Kitchen message titles, indexed by message type. The array is built on the first
	 * printKitchenMessage call. It is volatile so that the double-checked initialisation publishes
	 * the finished array.
	 */
	private volatile String[] TITLES = null;

	/**
	 * 平台常量
	 */
	private Platform platform;
	/**
	 * 平后台基础服务接口
	 */
	private IBaseService baseService;
	/**
	 * Source of users, menus, seats, suit-menu data and the current shop and shop detail for every
	 * print call.
	 */
	private ICacheService cacheService;

	/**
	 * 本地厨房信息
	 */
	private Pantry pantry = null;
	/**
	 * Logo used only by printTest. It is the shop logo when one was loaded, otherwise the bundled
	 * logo.png asset.
	 */
	private Bitmap testLogo;

	/**
	 * Only wires up the dependencies and the type-code map. No templates or logos exist until
	 * reload is called.
	 */
	public LocalPrintServiceImpl(Application application, Platform platform,
			ICacheService cacheService, IBaseService baseService) {
		this.application = application;

		this.templateTypeMap = new HashMap<String, String>();
		this.asset = this.application.getAssets();

		this.initTemplateTypeMap();

		this.platform = platform;
		this.cacheService = cacheService;

		this.baseService = baseService;

	}

	/**
	 * 打印标签
	 *
	 * @param order
	 *            订单信息
	 * @param instances
	 *            订单详情
	 * @param labelType
	 *            标签类型
	 * @param userId
	 *            操作员工
	 * @param isAdd
	 *            是否加菜
	 */
	@Override
	public byte[] printOrderByLabel(Order order, List<Instance> instances,
			String labelType, String userId, boolean isAdd) {
		// An empty list yields an empty array here, whereas the other print methods return null
		// when there are no items.
		if (instances.isEmpty()) {
			return new byte[0];
		}
		// The operator is validated only after the empty-list check, so an empty request never
		// needs a valid user.
		Assert.hasLength(userId,
				application.getString(R.string.share_operateUserId_null_hint));

		// A failed lookup is reported by passing the null to Assert.notNull, with a message that
		// includes the userId.
		User operator = cacheService.getUserById(userId);
		if (operator == null) {
			Assert.notNull(operator, String.format(
					application.getString(R.string.share_search_msg_blank)
							+ " userId = %s", userId));
		}

		// Maps a parent instance id to a semicolon-joined list of its add-on children. Each child
		// is written as name, space, whole-number quantity and unit, for example "Cheese
		// 1slice;Egg 2pcs". Because of %.0f, a num of 1.5 appears as 2.
		Map<String, StringBuilder> addMaterialsMap = new HashMap<String, StringBuilder>();

		// Indexes every instance by id so the add-on text can be attached to its parent in the
		// next loop.
		Map<String, Instance> instanceMap = new HashMap<String, Instance>();
		for (Instance instance : instances) {
			instanceMap.put(instance.getId(), instance);

			// Only children whose menu is flagged additional are collected here. Other children go
			// through the label loop like any instance.
			if (instance.isChild()) {
				Menu menu = this.cacheService.getMenuById(instance.getMenuId());
				if (menu != null && Base.TRUE.equals(menu.getIsAdditional())) {
					if (!addMaterialsMap.containsKey(instance.getParentId())) {
						StringBuilder sb = new StringBuilder();
						sb.append(String.format("%s %.0f%s",
								instance.getName(),
								instance.getNum(),
								instance.getUnit()));
						addMaterialsMap
								.put(instance.getParentId(), sb);
					} else {
						StringBuilder sb = addMaterialsMap
								.get(instance.getParentId());
						sb.append(String.format(";%s %.0f%s",
								instance.getName(),
								instance.getNum(),
								instance.getUnit()));
					}
				}
			}
		}

		// 配料
		for (Map.Entry<String, StringBuilder> addMaterialsEntry : addMaterialsMap
				.entrySet()) {
			// Add-ons whose parent is not in the list are dropped. The parent Instance passed in
			// is mutated, so the caller's objects carry addMaterials after the call.
			Instance parentInstance = instanceMap.get(addMaterialsEntry
					.getKey());
			if (parentInstance != null) {
				parentInstance.setAddMaterials(addMaterialsEntry.getValue()
						.toString());
			}
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Builds one label job per printable instance. Menus marked not-for-print and the
		// additional add-on menus themselves are skipped, but an instance whose menu is not cached
		// is still printed.
		for (Instance instance : instances) {
			Menu menu = this.cacheService.getMenuById(instance.getMenuId());
			if (menu != null
					&& (Base.FALSE.equals(menu.getIsPrint()) || Base.TRUE
							.equals(menu.getIsAdditional()))) {
				continue;
			}
			Double num = instance.getNum();
			Double fee = instance.getFee();
			// The unit price comes from the line fee; for example, fee 30.0 over num 2.0 gives
			// 15.0 before rounding. Because this is Double arithmetic, a num of 0 gives an
			// infinite or NaN price rather than an exception.
			Double price = fee / num;
			price = NumberUtils.round(price);

			// The memo joins add-ons, make, spec and taste with commas in that order, skipping
			// blanks. For example: "Cheese 1slice,Grilled,Large,Less salt".
			StringBuilder memo = new StringBuilder();
			if (StringUtils.isNotBlank(instance.getAddMaterials())) {
				memo.append(instance.getAddMaterials());
			}
			if (StringUtils.isNotBlank(instance.getMakeName())) {
				if (memo.length() > 0) {
					memo.append(",");
				}
				memo.append(instance.getMakeName());
			}
			if (StringUtils.isNotBlank(instance.getSpecDetailName())) {
				if (memo.length() > 0) {
					memo.append(",");
				}
				memo.append(instance.getSpecDetailName());
				if (StringUtils.isNotBlank(instance.getTaste())) {
					memo.append(",").append(instance.getTaste());
				}
			} else if (StringUtils.isNotBlank(instance.getTaste())) {
				if (memo.length() > 0) {
					memo.append(",");
				}
				memo.append(instance.getTaste());
			}

			Label label = new Label();
			label.setName(instance.getName());
			label.setPrice(price);
			label.setOrderNo(String.valueOf(order.getCode()));
			label.setPrintTime(DateUtils.SHORT_TIME_FORMAT.format(new Date()));
			// All three memo lines start empty, so a short memo leaves the unused lines as empty
			// strings rather than null.
			label.setMemo("");
			label.setMemo2("");
			label.setMemo3("");
			label.setCode(String.valueOf(order.getCode()));
			label.setPrintTime(DateUtils.SHORT_TIME_FORMAT.format(new Date()));

			// Splits the memo into up to three lines of 23 display columns, counting characters
			// above 255 as two columns. When line output overflows at index i, the line ends
			// before i-1 and the next line starts at i-1. Example: 30 ASCII characters overflow at
			// i=23, so memo gets characters 0-21 and memo2 gets 22-29. Twelve CJK characters
			// overflow at i=11, giving ten and two characters. The third line takes everything
			// from its start to the end, so it is not width-limited.
			if (memo.length() > 0) {
				// 按显示宽度拆分备注，非单字节字符计两个宽度
				final int X_NUM = 23;
				char[] cs = memo.toString().toCharArray();
				int count = cs.length;
				int len = 0;
				int start = 0;
				int c = 0;
				for (int i = 0; i < count; i++) {
					if (cs[i] > 255) {
						len++;
					}
					len++;

					if (len > X_NUM) {
						if (c == 0) {
							label.setMemo(memo.substring(start, i - 1));
						} else if (c == 1) {
							label.setMemo2(memo.substring(start, i - 1));
						} else if (c == 2) {
							label.setMemo3(memo.substring(start, memo.length()));
						}

						c++;
						start = i - 1;
						len = cs[i] > 255 ? 2 : 1;
					}
				}

				// Whatever remains after the last overflow goes to the line whose turn it is. Once
				// c reaches 3, memo3 already holds the tail and nothing more is set.
				if (c == 0) {
					label.setMemo(memo.substring(start, memo.length()));

				} else if (c == 1) {
					label.setMemo2(memo.substring(start, memo.length()));

				} else if (c == 2) {

					label.setMemo3(memo.substring(start, memo.length()));
				}
			}

			// The label itself always says one unit. The quantity is expressed instead by
			// repeating the label bytes further down.
			label.setNum(1.0);

			// Phone and address are filled only for sale-kind orders. Mobile is preferred over
			// tel, and an empty string is used when neither is set.
			if (Order.KIND_SALE.equals(order.getOrderKind())) {
				if (StringUtils.isNotBlank(order.getMobile())) {
					label.setTel(order.getMobile());
				} else if (StringUtils.isNotBlank(order.getTel())) {
					label.setTel(order.getTel());
				} else {
					label.setTel("");
				}
				label.setAddr(order.getAddress());
			}

			LabelDataProvider lp = new LabelDataProvider(label);
			// The title separates added dishes from the first order.
			if (isAdd) {
				lp.setTitle(this.application.getString(R.string.share_add_menu));
			} else {
				lp.setTitle(this.application
						.getString(R.string.share_carte_menu));
			}
			lp.setPrintUser(operator);
			lp.setShop(this.cacheService.getCurrentShop());
			lp.setShopDetail(this.cacheService.getCurrentShopDetail());

			// labelType should be one of the LABEL_* keys to get a matching layout. An unknown key
			// falls back to defaultTemplate.
			String template = this.getTemplate(labelType);
			ICommonProvider provider = this.getCommonProvider();
			PrintBuilder pb = new PrintBuilder(template,
					platform.getCharset(), provider);
			lp.write(pb);
			try {
				// Labels use buildOneLine rather than build with a width. The bytes built here are
				// reused for every copy below.
				pb.buildOneLine();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// Each checked failure is logged and rethrown as a BizException with a localized
				// message. That aborts the whole call, including labels already written for
				// earlier instances.
				throw new BizException(
						this.application
								.getString(R.string.share_not_support_charset_wrong),
						e);
			} catch (DocumentException e) {
				e.printStackTrace();
				throw new BizException(
						this.application
								.getString(R.string.share_printer_template_wrong),
						e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new BizException(
						this.application.getString(R.string.share_IO_wrong), e);

			}
			// The number of copies is the integer part of num; for example, 2.5 prints two labels
			// and 0.5 prints none. A write failure on the in-memory stream is ignored.
			try {
				int n = num.intValue();
				for (int i = 0; i < n; i++) {
					byte[] bs = pb.getOutputBytes();
					out.write(bs);
				}
			} catch (IOException e) {

			}
		}

		return out.toByteArray();
	}

	/**
	 * Lookup order is: the shop's custom template; then the custom file, read on demand if it
	 * exists now; then the asset template of that name; then defaultTemplate. A file read here
	 * stays cached in templateMap.
	 */
	private String getTemplate(String name) {
		String template = null;
		if (this.templateMap.containsKey(name)) {
			template = this.templateMap.get(name);
		} else {
			if (this.templateFileMap.containsKey(name)) {
				String file = this.templateFileMap.get(name);
				// A custom file that is still missing is checked again on every call, since
				// nothing is cached for it.
				File templateFile = new File(this.platform.getFileRoot(), file);
				if (templateFile.exists()) {
					this.loadFileTemplate(this.templateMap, name, file);
					if (this.templateMap.containsKey(name)) {
						template = this.templateMap.get(name);
					}
				}
			}

			if (template == null) {
				if (this.defaultTemplateMap.containsKey(name)) {
					template = this.defaultTemplateMap.get(name);
				} else {
					template = this.defaultTemplate;
				}
			}
		}

		return template;
	}

	/**
	 * Works like getTemplate(name), except that the asset fallback tries the width-specific key
	 * first. For example, order with width 32 finds order_32, while width 48 has no entry and
	 * drops to order.
	 */
	private String getTemplate(String name, int width) {
		String template = null;
		if (this.templateMap.containsKey(name)) {
			template = this.templateMap.get(name);
		} else {
			if (this.templateFileMap.containsKey(name)) {
				String file = this.templateFileMap.get(name);
				File templateFile = new File(this.platform.getFileRoot(), file);
				if (templateFile.exists()) {
					this.loadFileTemplate(this.templateMap, name, file);
					if (this.templateMap.containsKey(name)) {
						template = this.templateMap.get(name);
					}
				}
			}

			if (template == null) {
				String tname = String.format("%s_%d", name, width);
				if (this.defaultTemplateMap.containsKey(tname)) {
					template = this.defaultTemplateMap.get(tname);
				} else {
					if (this.defaultTemplateMap.containsKey(name)) {
						template = this.defaultTemplateMap.get(name);
					} else {
						template = this.defaultTemplate;
					}
				}
			}
		}

		return template;
	}

	/**
	 * 初始化模板文件映射信息
	 */
	private void initTemplateTypeMap() {
		// Only these six keys can ever be customised, because templateMap and templateFileMap are
		// filled solely through this map. The printer test, cancel and waiting-order templates
		// therefore always come from assets.
		this.templateTypeMap = new HashMap<String, String>();
		templateTypeMap.put("LABEL_W40_H30", LABEL_W40_H30);
		templateTypeMap.put("LABEL_W40_H20", LABEL_W40_H20);
		templateTypeMap.put("LABEL_W58_H40", LABEL_W58_H40);
		templateTypeMap.put("LABEL_W68_H35", LABEL_W68_H35);
		templateTypeMap.put("PAD_ORDER_DITAIL", ORDER_TEMPLATE);
		templateTypeMap.put("PAD_KITCHEN_MESSAGE", MESSAGE_TEMPLATE);

	}

	/**
	 * Rebuilds the template caches and logos. templateMap and templateFileMap are recreated each
	 * time, so custom templates no longer listed in the database stop applying after a reload.
	 */
	@Override
	public void reload() {
		// Sends Velocity's runtime logging to its system-output log chute.
		Velocity.setProperty("runtime.log.logsystem.class",
				"org.apache.velocity.runtime.log.SystemLogChute");

		this.language = this.platform.getLanguage();
		if (StringUtils.isEmpty(language)) {
			this.language = "zh-CN";
		}

		try {
			// Builds the last-resort template from inline label-printer commands: a 40 x 30 mm
			// label whose only text is the localized no-template hint. It is converted like any
			// asset file. If conversion fails, defaultTemplate keeps its previous value.
			String templateText = "CLS\nSIZE 40 mm, 30 mm\nGAP 2 mm, 0 mm\nDIRECTION 0\nSHIFT 0\nSET PEEL OFF\nTEXT 40,30,\"TSS24.BF2\",0,1,2,"
					+ application
							.getString(R.string.share_have_no_printer_template)
					+ "\nPRINT 1\nEOF";
			ByteArrayInputStream tin = new ByteArrayInputStream(
					templateText.getBytes("UTF-8"));
			this.defaultTemplate = new TemplateConvert(tin).toString();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Asset templates are loaded before the custom ones. A failed load leaves its key absent,
		// and getTemplate then falls back further.
		this.defaultTemplateMap = new HashMap<String, String>();
		// 标签打印
		this.loadTemplate(defaultTemplateMap, LABEL_W40_H30,
				"/label_w40_30.txt");
		this.loadTemplate(defaultTemplateMap, LABEL_W40_H20,
				"/label_w40_h20.txt");
		this.loadTemplate(defaultTemplateMap, LABEL_W58_H40,
				"/label_w58_h40.txt");
		this.loadTemplate(defaultTemplateMap, LABEL_W68_H35,
				"/label_w68_h35.txt");

		this.loadTemplate(defaultTemplateMap, PRINTER_TEST_TEMPLATE,
				"/printer_test.txt");
		this.loadTemplate(defaultTemplateMap, ORDER_TEMPLATE,
				"/order_ditail.txt");
		this.loadTemplate(defaultTemplateMap, CANCEL_INSTANCE_TEMPLATE,
				"/cancel_instance.txt");
		this.loadTemplate(defaultTemplateMap, WAITINGORDER_TEMPLATE,
				"/waitingorder_ditail.txt");
		this.loadTemplate(defaultTemplateMap, MESSAGE_TEMPLATE,
				"/kitchen_message.txt");

		// Loads the width-specific variants, keyed order_32 and pad_cancel_instance_32, from
		// /order_ditail_32.txt and /cancel_instance_32.txt.
		this.loadTemplate(ORDER_TEMPLATE, 32, "order_ditail");
		this.loadTemplate(CANCEL_INSTANCE_TEMPLATE, 32, "cancel_instance");

		this.templateMap = new HashMap<String, String>();
		this.templateFileMap = new HashMap<String, String>();

		// 读取餐厅模板信息
		QueryBuilder qb = QueryBuilder.newInstance();
		// Reads every ShopTemplate row. When there are none, reload returns here and the logo and
		// test logo keep their previous bitmaps.
		List<ShopTemplate> shopTemplates = this.baseService.query(ShopTemplate.class, qb);
		if (shopTemplates == null || shopTemplates.isEmpty()) {
			return;
		}

		// Rows whose attachment is missing, or whose type code is unknown, are skipped. A later
		// row of the same type overwrites an earlier one.
		for (ShopTemplate templet : shopTemplates) {
			String code = templet.getTemplateType();
			String aId = templet.getAttachmentId();
			Attachment attachment = this.baseService.get(Attachment.class, aId);
			if (attachment == null) {
				continue;
			}

			if (this.templateTypeMap.containsKey(code)) {
				this.templateFileMap.put(this.templateTypeMap.get(code),
						attachment.getPath().toLowerCase());
			}
		}

		// Custom files that fail to load are left out of templateMap, and getTemplate will try
		// them again on demand.
		for (Map.Entry<String, String> ee : this.templateFileMap.entrySet()) {
			this.loadFileTemplate(this.templateMap, ee.getKey(), ee.getValue());
		}

		// 更新logo
		ShopDetail shopDetail = this.cacheService.getCurrentShopDetail();
		// The old logo is recycled before the replacement is decoded. As a result, a missing
		// attachment or file leaves no logo at all.
		if (shopDetail != null) {
			String logoAttachmentId = shopDetail.getAttachmentId();
			if (this.logo != null) {
				this.logo.recycle();
				this.logo = null;
			}
			Attachment attachment = this.baseService.get(Attachment.class,
					logoAttachmentId);
			if (attachment != null) {
				File file = new File(this.platform.getFileRoot(),
						attachment.getPath());
				if (file.exists()) {
					InputStream logoFileIn = null;
					try {
						logoFileIn = new FileInputStream(file);
						this.logo = BitmapFactory
								.decodeStream(logoFileIn);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						IOUtils.close(logoFileIn);
					}
				}
			}
		} else if (this.logo != null) {
			this.logo.recycle();
			this.logo = null;
		}

		// When a shop logo exists, testLogo becomes the same Bitmap object as logo. Otherwise
		// testLogo is decoded from the bundled logo.png.
		if (this.logo != null) {
			if (this.testLogo != null) {
				this.testLogo.recycle();
				this.testLogo = null;
			}
			this.testLogo = this.logo;
			return;
		}

		if (this.testLogo != null) {
			this.testLogo.recycle();
			this.testLogo = null;
		}
		InputStream logoIn = null;
		try {
			logoIn = this.asset.open("logo.png");
			this.testLogo = BitmapFactory.decodeStream(logoIn);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("CashDesk", "加载测试LOGO出错， msg = " + e.getMessage());
		} finally {
			IOUtils.close(logoIn);
		}
	}

	/**
	 * Loader for width variants. For order, 32 and order_ditail it stores the key order_32, read
	 * from /order_ditail_32.txt.
	 */
	private void loadTemplate(String name, int width, String filename) {
		String tname = String.format("%s_%d", name, width);
		String tnn = String.format("/%s_%d.txt", filename, width);
		this.loadTemplate(this.defaultTemplateMap, tname, tnn);
	}

	/**
	 * 加载默认模板
	 *
	 * @param name
	 *            模板名称
	 * @param template
	 *            模板文件路径
	 */
	private void loadTemplate(Map<String, String> map, String name,
			String template) {
		// Opens language plus path, for example zh-CN/order_ditail.txt. If the language folder
		// lacks the file it retries under zh-CN, and if that also fails it logs and returns. The
		// converted text is stored in defaultTemplateMap under name.
		InputStream templateIn = null;
		try {
			templateIn = this.asset.open(this.language + template);
		} catch (IOException e) {
			try {
				templateIn = this.asset.open("zh-CN" + template);
			} catch (IOException e1) {
				e1.printStackTrace();
				Log.e("CashDesk", "加载模板出错， msg = " + e1.getMessage());
				return;
			}
		}
		try {
			TemplateConvert tc = new TemplateConvert(templateIn);
			String resultTemplate = tc.toString();
			this.defaultTemplateMap.put(name, resultTemplate);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("CashDesk", "加载模板出错， msg = " + e.getMessage());
		} finally {
			IOUtils.close(templateIn);
		}
	}

	/**
	 * 加载文件模板
	 *
	 * @param map
	 *            存放模板的映射
	 * @param key
	 *            模板名称
	 * @param file
	 *            模板文件路径
	 */
	private void loadFileTemplate(Map<String, String> map, String key,
			String file) {
		InputStream in = null;
		// Paths are relative to the platform file root. A missing file returns quietly without
		// touching the map.
		File templateFile = new File(this.platform.getFileRoot(), file);
		if (!templateFile.exists()) {
			return;
		}

		try {
			in = new FileInputStream(templateFile);
			TemplateConvert tc = new TemplateConvert(in);
			String resultTemplate = tc.toString();
			map.put(key, resultTemplate);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("CashDesk", "加载模板出错， msg = " + e.getMessage());
		} finally {
			IOUtils.close(in);
		}
	}

	/**
	 * Prints with the first-order title, not the added-dishes title.
	 */
	@Override
	public byte[] printOrder(List<Instance> instances, Order order,
			int charNum, String userId) {
		return this.printOrder(instances, order, charNum, userId, false);

	}

	@Override
	public byte[] printOrder(List<Instance> instances, Order order,
			int charNum, String userId, boolean isAdd) {
		// Preconditions are checked in this order: operator id present, file root set, operator
		// known, order not null. Only after these does a null or empty item list return null.
		Assert.hasLength(userId,
                application.getString(R.string.share_operateUserId_null_hint));
		Assert.notNull(this.platform.getFileRoot(), "Platform.getDataRoot() "
                + application.getString(R.string.share_dont_blank));

		User operator = this.cacheService.getUserById(userId);
		if (operator == null) {
			Assert.notNull(operator, String.format(
                    application.getString(R.string.share_search_msg_blank) + " userId = %s",
					userId));
		}
		Assert.notNull(order, application.getString(R.string.share_have_no_data_print));
		if (instances == null || instances.isEmpty()) {
			return null;
		}

		OrderVO orderVO = new OrderVO(this.application, this.platform, order,
				instances, userId);
		OrderPrintDataProvider orderPrintDataProvider = new OrderPrintDataProvider(
				orderVO);
		if (isAdd) {
			orderPrintDataProvider.setTitle(this.application
                    .getString(R.string.share_add_menu));
		} else {
			orderPrintDataProvider.setTitle(this.application
					.getString(R.string.share_carte_menu));
		}
		orderPrintDataProvider.setPrintUser(operator);
		orderPrintDataProvider.setShop(this.cacheService.getCurrentShop());
		orderPrintDataProvider.setShopDetail(this.cacheService
				.getCurrentShopDetail());

		// Uses the width-aware lookup, so an order_<width> asset wins over the plain order
		// template.
		String template = this.getTemplate(ORDER_TEMPLATE, charNum);
		ICommonProvider provider = this.getCommonProvider();
		PrintBuilder printBuilder = new PrintBuilder(template,
				platform.getCharset(), provider);
		orderPrintDataProvider.write(printBuilder);
		// The shop logo is null when reload found none.
		printBuilder.setLogo(logo);
		// 启用二维码时打印订单二维码
		if (platform.getIsUseCode()) {
			if (StringUtils.isNotBlank(order.getGlobalCode())) {
				// The QR block is added only when the platform enables codes and the order has a
				// global code. The image encodes the scan URL, while the printed text is the
				// simple code. createImage returns null for a null or empty URL.
				printBuilder.put("isUseQr", 1);
				Bitmap codeBm = createImage(order.getScanUrl());
				printBuilder.put("globalCode", order.getSimpleCode());
				printBuilder.setQr(codeBm);
			}
		}
		try {
			printBuilder.build(charNum);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new BizException(
					this.application
							.getString(R.string.share_not_support_charset_wrong),
					e);
		} catch (DocumentException e) {
			e.printStackTrace();
			throw new BizException(
					this.application
							.getString(R.string.share_printer_template_wrong),
					e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new BizException(
					this.application.getString(R.string.share_IO_wrong), e);
		}
		return printBuilder.getOutputBytes();
	}

	@Override
	public byte[] printCancelInstances(List<Instance> instances, Order order,
			int charNum, String userId) {
		// Follows the same checks and flow as printOrder, but with a fixed cancellation title and
		// no QR code.
		Assert.hasLength(userId,
				application.getString(R.string.share_operateUserId_null_hint));
		Assert.notNull(this.platform.getFileRoot(), "Platform.getDataRoot() "
                + application.getString(R.string.share_dont_blank));

		User operator = this.cacheService.getUserById(userId);

		if (operator == null) {
			Assert.notNull(operator, String.format(
                    application.getString(R.string.share_search_msg_blank) + " userId = %s",
					userId));
		}

		Assert.notNull(order, application.getString(R.string.share_have_no_data_print));
		if (instances == null || instances.isEmpty()) {
			return null;
		}

		CancelInstancesVO cancelInstancesVO = new CancelInstancesVO(
				this.application, this.platform, order, instances);
		CancelInstancesPrintDataProvider cancelInstancesPrintDataProvider = new CancelInstancesPrintDataProvider(
				cancelInstancesVO);
		cancelInstancesPrintDataProvider
				.setTitle(application.getString(R.string.share_cancel_instances));
		cancelInstancesPrintDataProvider.setPrintUser(operator);
		cancelInstancesPrintDataProvider.setShop(this.cacheService.getCurrentShop());
		cancelInstancesPrintDataProvider.setShopDetail(this.cacheService
				.getCurrentShopDetail());

		String template = this.getTemplate(CANCEL_INSTANCE_TEMPLATE, charNum);
		ICommonProvider provider = this.getCommonProvider();
		PrintBuilder printBuilder = new PrintBuilder(template,
				platform.getCharset(), provider);
		cancelInstancesPrintDataProvider.write(printBuilder);
		printBuilder.setLogo(logo);
		try {
			printBuilder.build(charNum);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new BizException(
					this.application
							.getString(R.string.share_not_support_charset_wrong),
					e);
		} catch (DocumentException e) {
			e.printStackTrace();
			throw new BizException(
					this.application
							.getString(R.string.share_printer_template_wrong),
					e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new BizException(
					this.application.getString(R.string.share_IO_wrong), e);
		}

		return printBuilder.getOutputBytes();
	}

	/**
	 * Encodes the text as a 260 x 260 pixel QR code with UTF-8 content. Set modules become opaque
	 * black and all others opaque white, stored row by row at y * width + x. Null or empty text,
	 * or an encoder failure, yields null.
	 */
	private Bitmap createImage(String code) {
		try {
			if (platform.getPrinterType() == 1) {
			}
			if (code != null && !"".equals(code)) {
				if (code.length() >= 1) {
					int multiple = 2;
					int qr_width = multiple * 130;
					int qr_height = multiple * 130;
					Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
					hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
					BitMatrix bitMatrix = new MultiFormatWriter().encode(
							code, BarcodeFormat.QR_CODE, qr_width,
							qr_height, hints);
					int[] pixels = new int[qr_width * qr_height];
					for (int y = 0; y < qr_height; y++) {
						for (int x = 0; x < qr_width; x++) {
							if (bitMatrix.get(x, y)) {
								pixels[y * qr_width + x] = 0xff000000;
							} else {
								pixels[y * qr_width + x] = 0xffffffff;
							}
						}
					}
					Bitmap bitmap = Bitmap.createBitmap(qr_width, qr_height,
							Bitmap.Config.ARGB_8888);
					bitmap.setPixels(pixels, 0, qr_width, 0, 0, qr_width,
							qr_height);
					return bitmap;
				}
			}
		}
		catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds a test page from the printer-test asset template for the given width. It needs no
	 * operator or order.
	 */
	@Override
	public byte[] printTest(int charNum, int printerType, String printerIp,
			int printerPort) {
		Assert.notNull(this.platform.getFileRoot(), "Platform.getDataRoot() "
                + application.getString(R.string.share_dont_blank));
		PrinterTestObject pto = new PrinterTestObject(application,
                application.getString(R.string.share_test_printer));
		PrinterTestPrintDataProvider ptpdp = new PrinterTestPrintDataProvider(
				pto);

		String template = this.getTemplate(PRINTER_TEST_TEMPLATE, charNum);
		ICommonProvider provider = this.getCommonProvider();
		PrintBuilder printBuilder = new PrintBuilder(template,
				platform.getCharset(), provider);
		ptpdp.write(printBuilder);
		// Uses testLogo, so after a reload the test page shows the bundled logo even when the shop
		// has none.
		printBuilder.setLogo(testLogo);

		try {
			printBuilder.build(charNum);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new BizException(
					this.application
							.getString(R.string.share_not_support_charset_wrong),
					e);
		} catch (DocumentException e) {
			e.printStackTrace();
			throw new BizException(
					this.application
							.getString(R.string.share_printer_template_wrong),
					e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new BizException(
					this.application.getString(R.string.share_IO_wrong), e);
		}

		// Copies the built bytes into a fresh stream. The returned array has the same content as
		// getOutputBytes.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			out.write(printBuilder.getOutputBytes());

		} catch (IOException e) {
		}
		return out.toByteArray();
	}

	/**
	 * 获取通用打印机处理对象
	 * 
	 * @return 打印机处理对象
	 */
	private ICommonProvider getCommonProvider() {
		return this.sprt58Provider;
	}

	/**
	 * Converts the waiting items into priced Instances, then prints them as a pre-check slip with
	 * no QR code.
	 */
	@Override
	public byte[] printWaitingOrder(List<WaitingInstance> waitingInstances,
			WaitingOrder waitingOrder, String seatId, int charNum, String userId) {

		Assert.hasLength(userId,
				application.getString(R.string.share_operateUserId_null_hint));
		Assert.notNull(this.platform.getFileRoot(), "Platform.getDataRoot() "
				+ application.getString(R.string.share_dont_blank));

		// Items that cannot be matched to a cached menu, make or spec are left out of the printed
		// slip.
		List<Instance> instances = this
				.buildInstanceFromWaitingInstance(waitingInstances);

		User operator = this.cacheService.getUserById(userId);
		if (operator == null) {
			Assert.notNull(operator, String.format(
					application.getString(R.string.share_search_msg_blank) + " userId = %s",
					userId));
		}

		WaitingOrderVO waitingOrderVO = new WaitingOrderVO(this.application,
				this.platform, waitingOrder, seatId, instances, userId);
		WaitingOrderPrintDataProvider waitingOrderPrintDataProvider = new WaitingOrderPrintDataProvider(
				waitingOrderVO);
		waitingOrderPrintDataProvider.setTitle(application
				.getString(R.string.share_pre_check_menu));
		waitingOrderPrintDataProvider.setPrintUser(operator);

		waitingOrderPrintDataProvider.setShop(this.cacheService.getCurrentShop());
		waitingOrderPrintDataProvider.setShopDetail(this.cacheService
				.getCurrentShopDetail());

		String template = this.getTemplate(WAITINGORDER_TEMPLATE, charNum);
		ICommonProvider provider = this.getCommonProvider();
		PrintBuilder printBuilder = new PrintBuilder(template,
				platform.getCharset(), provider);
		waitingOrderPrintDataProvider.write(printBuilder);
		printBuilder.setLogo(logo);
		try {
			printBuilder.build(charNum);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new BizException(
					this.application
							.getString(R.string.share_not_support_charset_wrong),
					e);
		} catch (DocumentException e) {
			e.printStackTrace();
			throw new BizException(
					this.application
							.getString(R.string.share_printer_template_wrong),
					e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new BizException(
					this.application.getString(R.string.share_IO_wrong), e);
		}

		return printBuilder.getOutputBytes();

	}

	/**
	 * 通过排队单创建和排队点菜一样的订单对象
	 * 
	 * @param waitingOrder
	 *            排队单
	 * @return 订单对象
	 */
	private Order createOrderFromWaitingOrder(WaitingOrder waitingOrder) {
		// Copies the waiting-order fields into a new common-status, unsent Order stamped with the
		// current time. The seat is resolved from the seat code and left unset when no cached seat
		// matches.
		Order order = new Order();
		order.setOpenTime(System.currentTimeMillis());
		order.setPeopleCount(waitingOrder.getPeopleCount());
		order.setName(waitingOrder.getName());
		order.setMemo(waitingOrder.getMemo());
		order.setPayMode(waitingOrder.getPayMode());
		order.setSendTime(waitingOrder.getReserveDate());
		order.setAddress(waitingOrder.getAddress());
		order.setPayMode(waitingOrder.getPayMode());
		order.setOutFee(waitingOrder.getOutFee());
		order.setSenderId(waitingOrder.getSenderId());
		order.setEndTime(null);
		order.setMobile(waitingOrder.getMobile());
		order.setCustomerRegisterId(waitingOrder.getCustomerRegisterId());
		order.setTel(waitingOrder.getTel());
		order.setStatus(Order.STATUS_COMMON);
		order.setSendStatus(Order.SENDSTATUS_NO);
		order.setOrderFrom(waitingOrder.getOrderFrom());
		order.setWaitingOrderId(waitingOrder.getId());// 设置排队单信息
		order.setReserveTimeId(waitingOrder.getReserveTimeId());

		Seat seat = this.cacheService.getSeatByCode(waitingOrder.getSeatCode());
		if (seat != null) {
			order.setSeatId(seat.getId());
		}

		return order;
	}

	/**
	 * Converts waiting-list items in two passes. First it maps each suit child id to its suit
	 * parent within the same list. Then it builds an Instance per item, prices it from the cached
	 * menu, make and spec data, and finally applies the suit rules.
	 */
	@Override
	public List<Instance> buildInstanceFromWaitingInstance(
			List<WaitingInstance> waitingInstances) {

		Map<String, WaitingInstance> childToSuit = new HashMap<String, WaitingInstance>();

		for (WaitingInstance waitingInstance : waitingInstances) {
			if (waitingInstance.isSuitChild()) {
				String parentId = waitingInstance.getParentId();

				// Scans the whole list for the child's parent. A child whose parent is absent gets
				// no entry in childToSuit.
				for (WaitingInstance suitCandidate : waitingInstances) {
					if (suitCandidate.isSuit()
							&& parentId.equals(suitCandidate.getId())) {
						childToSuit.put(waitingInstance.getId(), suitCandidate);
						break;
					}
				}
			}

		}

		List<Instance> instances = new ArrayList<Instance>();
		for (WaitingInstance waitingInstance : waitingInstances) {

			boolean isSuitChild = waitingInstance.isSuitChild();
			boolean isSuit = waitingInstance.isSuit();

			Instance instance = new Instance();
			instance.initDefault();
			String menuId = waitingInstance.getMenuId();
			Menu menu = this.cacheService.getMenuById(menuId);
			// Items with no cached menu, or whose menu has a null isValid, are dropped entirely.
			if (menu == null || menu.getIsValid() == null) {
				continue;// 寻找不到对应的菜品，直接略过
			}

			if (isSuitChild) {
				instance.setParentId(waitingInstance.getParentId());
			}
			instance.setMenuId(menuId);
			instance.setNum(waitingInstance.getNum());
			instance.setUnit(menu.getBuyAccount());
			instance.setAccountNum(waitingInstance.getAccountNum());
			instance.setAccountUnit(menu.getAccount());
			// Price and original price start at the menu price. Member price uses the menu price
			// when the menu has no member price.
			instance.setPrice(menu.getPrice());
			instance.setOriginalPrice(menu.getPrice());
			instance.setIsRatio(menu.getIsRatio());
			instance.setKindMenuId(menu.getKindMenuId());
			instance.setChildId(waitingInstance.getChildId());
			instance.setName(menu.getName());
			instance.setWaitingInstanceId(waitingInstance.getId());
			if (menu.getMemberPrice() == null) {
				instance.setMemberPrice(menu.getPrice());
			} else {
				instance.setMemberPrice(menu.getMemberPrice());
			}

			instance.setKind(waitingInstance.getKind());

			// 做法信息
			String makeId = waitingInstance.getMakeId();
			if (StringUtils.isNotBlank(makeId)) {

				// A make id that has no Make record, or no MenuMake link for this menu, drops the
				// whole item, not just the make.
				Make make = this.baseService.get(Make.class, makeId);

				QueryBuilder qb = QueryBuilder.newInstance();
				qb.eq("MENUID", waitingInstance.getMenuId());
				qb.eq("MAKEID", makeId);

				List<MenuMake> menuMakes = this.baseService.query(
						MenuMake.class, qb);
				if (make == null || menuMakes == null || menuMakes.isEmpty()) {
					continue;
				} else {
					// Only the first matching MenuMake row supplies the make price and price mode.
					MenuMake menuMake = menuMakes.get(0);
					instance.setMakeId(makeId);
					instance.setMakeName(make.getName());
					instance.setMakePrice(menuMake.getMakePrice());
					instance.setMakePriceMode(menuMake.getMakePriceMode());
				}
			}
			// 规格信息
			String specDetailId = waitingInstance.getSpecDetailId();
			if (StringUtils.isNotBlank(specDetailId)) {

				SpecDetail specDetail = this.baseService.get(SpecDetail.class,
						specDetailId);

				QueryBuilder qb = QueryBuilder.newInstance();
				qb.eq("MENUID", waitingInstance.getMenuId());
				qb.eq("SPECITEMID", waitingInstance.getSpecDetailId());

				List<MenuSpecDetail> menuSpecDetails = this.baseService.query(
						MenuSpecDetail.class, qb);
				// As with the make, an unknown spec or one not linked to this menu drops the whole
				// item. Otherwise the first MenuSpecDetail row supplies the spec price mode and
				// scale.
				if (specDetail == null || menuSpecDetails == null
						|| menuSpecDetails.isEmpty()) {
					continue;
				} else {
					MenuSpecDetail menuSpecDetail = menuSpecDetails.get(0);
					instance.setSpecDetailId(specDetailId);
					instance.setSpecDetailName(specDetail.getName());
					instance.setSpecPriceMode(menuSpecDetail.getPriceMode());
					instance.setSpecDetailPrice(menuSpecDetail.getPriceScale());
					// updatePrice is called once the spec fields and the make fields above are
					// both set on the instance.
					instance.updatePrice();
				}
			}

			instance.setMemo(waitingInstance.getMemo());
			instance.setPriceMode(waitingInstance.getPriceMode());
			// A blank taste becomes null, so the label memo code treats it as absent.
			instance.setTaste(StringUtils.trimToNull(waitingInstance.getTaste()));
			instance.setWorkerId(this.platform.getOpUserId());// 设置员工id，都是当前登录人员
			// The fee is computed here, then again after any suit-specific price change below.
			instance.updateFee();// 刷新fee

			// Suit children are repriced by the suit rules, using the parent found in the first
			// pass.
			if (isSuitChild) {// 更新套菜子菜品的价格信息
				WaitingInstance parentInstance = childToSuit.get(waitingInstance
						.getId());// 获取父菜品

				updateChildPrice(instance, parentInstance);
				instance.updateFee();
			}

			// A suit item takes its price directly from the waiting item, overriding the menu and
			// spec pricing above.
			if (isSuit) {// 如果是套菜,直接取预结单的价格
				instance.setPrice(waitingInstance.getPrice());
				instance.updateFee();
			}

			instances.add(instance);

		}

		return instances;
	}

	@Override
	public byte[] printKitchenMessage(KitchenMessage kitchenMessage,
			int charNum, String userId) {
		Assert.hasLength(userId,
                application.getString(R.string.share_operateUserId_null_hint));
		Assert.notNull(this.platform.getFileRoot(), "Platform.getDataRoot() "
                + application.getString(R.string.share_dont_blank));

		// Double-checked lazy setup of the local pantry and the title table. The pantry is created
		// inside the lock, so only one instance is built.
		if (TITLES == null) {
			synchronized (this) {
				if (pantry == null) {
					pantry = new Pantry();
					pantry.setName(application.getString(R.string.local_pantry));
				}

				if (TITLES == null) {
					// Index 0 is an empty title. Indexes 1 to 4 hold the strings cash_switch_desk,
					// cash_merger_desk, cash_cancle_desk and cash_hurry_desk, selected by the
					// kitchen message type. A type outside 0 to 4 throws
					// ArrayIndexOutOfBoundsException.
					TITLES = new String[] { "",
                            application.getString(R.string.cash_switch_desk),
                            application.getString(R.string.cash_merger_desk),
                            application.getString(R.string.cash_cancle_desk),
                            application.getString(R.string.cash_hurry_desk) };
				}
			}
		}

		User operator = this.cacheService.getUserById(userId);
		if (operator == null) {
			Assert.notNull(operator, String.format(
                    application.getString(R.string.share_search_msg_blank) + " userId = %s",
					userId));
		}

		LocalKitchenMessageDataProvider localKitchenMessageDataProvider = new LocalKitchenMessageDataProvider(
				pantry, kitchenMessage);
		localKitchenMessageDataProvider.setTitle(TITLES[kitchenMessage
				.getType().shortValue()]);
		localKitchenMessageDataProvider.setPrintUser(operator);

		localKitchenMessageDataProvider.setShop(this.cacheService.getCurrentShop());
		localKitchenMessageDataProvider.setShopDetail(this.cacheService
				.getCurrentShopDetail());

		String template = this.getTemplate(MESSAGE_TEMPLATE, charNum);
		ICommonProvider provider = this.getCommonProvider();
		PrintBuilder pb = new PrintBuilder(template, platform.getCharset(),
				provider);
		localKitchenMessageDataProvider.write(pb);

		pb.setLogo(logo);

		try {
			// Returns the build result directly rather than getOutputBytes. It also maps failures
			// to its own message strings without printing the stack trace.
			return pb.build(charNum);
		} catch (UnsupportedEncodingException e) {
			throw new BizException(
					this.application
							.getString(R.string.unsupport_char_set_error), e);
		} catch (DocumentException e) {
			throw new BizException(
					this.application.getString(R.string.print_template_error),
					e);
		} catch (IOException e) {
			throw new BizException(
					this.application.getString(R.string.IO_error), e);
		}
	}

	/**
	 * Works the same as printOrder, including the QR code, except that the title comes from type.
	 * PRINT_TYPE_ADD, PRINT_TYPE_CART and PRINT_TYPE_PRE each select a title; any other value
	 * leaves the provider's title unset.
	 */
	@Override
	public byte[] printOrderByType(List<Instance> instances, Order order,
			int charNum, String userId, int type) {
		Assert.hasLength(userId,
				application.getString(R.string.share_operateUserId_null_hint));
		Assert.notNull(this.platform.getFileRoot(), "Platform.getDataRoot() "
                + application.getString(R.string.share_dont_blank));

		User operator = this.cacheService.getUserById(userId);
		if (operator == null) {
			Assert.notNull(operator, String.format(
                    application.getString(R.string.share_search_msg_blank) + " userId = %s",
					userId));
		}
		Assert.notNull(order, application.getString(R.string.share_have_no_data_print));
		if (instances == null || instances.isEmpty()) {
			return null;
		}

		OrderVO orderVO = new OrderVO(this.application, this.platform, order,
				instances, userId);
		OrderPrintDataProvider orderPrintDataProvider = new OrderPrintDataProvider(
				orderVO);
		switch (type) {
		case PRINT_TYPE_ADD:
			orderPrintDataProvider.setTitle(this.application
                    .getString(R.string.share_add_menu));
			break;
		case PRINT_TYPE_CART:
			orderPrintDataProvider.setTitle(this.application
					.getString(R.string.share_carte_menu));
			break;
		case PRINT_TYPE_PRE:
			orderPrintDataProvider.setTitle(this.application
					.getString(R.string.share_pre_check_menu));
			break;
		default:
			break;
		}
		orderPrintDataProvider.setPrintUser(operator);
		orderPrintDataProvider.setShop(this.cacheService.getCurrentShop());
		orderPrintDataProvider.setShopDetail(this.cacheService
				.getCurrentShopDetail());

		String template = this.getTemplate(ORDER_TEMPLATE, charNum);
		ICommonProvider provider = this.getCommonProvider();
		PrintBuilder printBuilder = new PrintBuilder(template,
				platform.getCharset(), provider);
		orderPrintDataProvider.write(printBuilder);
		printBuilder.setLogo(logo);
		// 启用二维码时打印订单二维码
		if (platform.getIsUseCode()) {
			if (StringUtils.isNotBlank(order.getGlobalCode())) {
				printBuilder.put("isUseQr", 1);
				Bitmap codeBm = createImage(order.getScanUrl());
				printBuilder.put("globalCode", order.getSimpleCode());
				printBuilder.setQr(codeBm);
			}
		}
		try {
			printBuilder.build(charNum);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new BizException(
					this.application
							.getString(R.string.share_not_support_charset_wrong),
					e);
		} catch (DocumentException e) {
			e.printStackTrace();
			throw new BizException(
					this.application
							.getString(R.string.share_printer_template_wrong),
					e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new BizException(
					this.application.getString(R.string.share_IO_wrong), e);
		}
		return printBuilder.getOutputBytes();
	}

	/**
	 * 更新指定菜品的价格信息
	 * 
	 * @param instance
	 *            要更新的菜品
	 * @param waitingInstance
	 *            参考的预结单菜品
	 */
	private void updateChildPrice(Instance instance,
			WaitingInstance waitingInstance) {
		String childId = instance.getChildId();

		// 如果是浮动价套餐,价格不需要变动
		if (Instance.FLOAT_PRICE_MODE.equals(waitingInstance.getPriceMode())) {
			return;
		}

		if (StringUtils.isNotEmpty(childId)) {
			SuitMenuDetail suitMenuDetail = this.cacheService
					.getSuitMenuDetailsById(childId);
			if (suitMenuDetail != null) {
				// a.如果菜品就是SuitMenuDetail中指定的菜品，价格变成0
				if (suitMenuDetail.getDetailMenuId() != null
						&& suitMenuDetail.getDetailMenuId().equals(
								instance.getMenuId())) {

					// Zeroes every price component, including make price, so updateFee then yields
					// a zero fee.
					instance.setPrice(0d);
					instance.setMemberPrice(0d);
					instance.setMakePrice(0d);
					instance.setSpecDetailPrice(0d);
					instance.setOriginalPrice(0d);
				} else {
					// b.如果菜品不是SuitMenuDetail中指定的菜品，则取该菜品在SuitMenuDetail中的价格
					String menuId = instance.getMenuId();
					String specDetailId = instance.getSpecDetailId();
					// A missing spec is looked up as "0"; for example, a plain substitute is found
					// under (childId, menuId, "0").
					if (specDetailId == null) {
						specDetailId = "0";
					}
					SuitMenuChange suitMenuItem = this.cacheService
							.getSuitMenuChangeById(childId, menuId,
									specDetailId);

					// With no change row, the menu-based prices stay. When a row is found, all
					// three prices take its value and the spec surcharge is zeroed, while the make
					// price is kept.
					if (suitMenuItem != null) {
						Double price = suitMenuItem.getPrice();
						instance.setOriginalPrice(price);
						instance.setPrice(price);
						instance.setMemberPrice(price);
						// 规格加价清0
						instance.setSpecDetailPrice(0d);

					}

				}
			}
		} else {// 如果套菜子菜品不是套内加价
			// Children without a childId are treated as included in the suit and cost nothing.
			instance.setPrice(0d);
			instance.setMemberPrice(0d);
			instance.setMakePrice(0d);
			instance.setSpecDetailPrice(0d);
			instance.setOriginalPrice(0d);
		}
	}
}
