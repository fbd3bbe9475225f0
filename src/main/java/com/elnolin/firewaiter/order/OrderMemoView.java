/*
 * Shows the taste list for an order and collects the chosen tastes plus one free-text remark into
 * a comma-separated string. initDataView splits the incoming string and loads tastes from the
 * cache service through ThreadUtils.run. On the UI thread it recycles old rows into a pool, moves
 * any entry that is not a dictionary name into the remark box, and binds one OrderMemoItem per
 * taste. Rows report toggles back through selectMemo, which edits the shared selectMemos list.
 * Saving hands the joined string to ComfirmOrderView and returns to the order-confirm view.
 */
package com.elnolin.firewaiter.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ArrayUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.util.CharUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

/**
 * 口味视图
 */
public class OrderMemoView extends ActionBarView {

	/**
	 * Holds the free-text remark; its trimmed text is added after the selected tastes when saving.
	 */
	private EditText etRemark;
	
	/**
	 * 菜品项对象池
	 */
	private Stack<OrderMemoItem> memoItemPool = new Stack<OrderMemoItem>();

	/**
	 * 分类key和分类项对应Map
	 */
	private Map<String, OrderMemoItem> memoItemMap = new HashMap<String, OrderMemoItem>();
	
	/**
	 * 缓存
	 */
	private ICacheService cacheService;
	
	/**
	 * 口味的容器
	 */
	private LinearLayout memoContainer;
	
	
	/**
	 * 已选择的口味
	 */
	private List<String> selectMemos;
	
	/**
	 * The first selected entry not found among the dictionary names, or null; checkoutInputMeno
	 * resets and sets it on each load.
	 */
	private String oldEditRemark;

	public OrderMemoView(FireWaiterApplication application,
			LayoutInflater inflater, MainActivity context,
			FrameLayout mainContainer, IViewModule viewModule) {
		super(application, inflater, context, mainContainer, viewModule);
		//加载缓存
		cacheService=this.platform.getBeanFactory().getBean(ICacheService.class);
	}

	@Override
	public View initChildView() {
		View view = inflater.inflate(R.layout.order_meno_view, null);
		memoContainer = (LinearLayout) view.findViewById(R.id.container);
		etRemark=(EditText) view.findViewById(R.id.et_remark);
		return view;
	}

	@Override
	public void initTitle() {
		this.showCancelAndSave();
		this.setTitle(context.getString(R.string.taste));
	}

	/**
	 * 初始化数据界面
	 */
	public void initDataView(final String memoStr){
		ThreadUtils.run(new Runnable() {
			@Override
			public void run() {
				//获取已选择的口味
				selectMemos=null;
				// A null or blank string leaves selectMemos null, which the rows treat as nothing
				// selected.
				if(StringUtils.isNotBlank(memoStr)){
					// Example: "spicy,less rice" becomes the list [spicy, less rice].
					String[] memoArr=memoStr.split(",");
					if(memoArr!=null){
						selectMemos=ArrayUtils.arrayToList(memoArr);
					}
				}
				//获取口味列表
				final List<DicItem> memos=cacheService.getTastes();
				// With no tastes in the cache nothing is posted to the UI thread, so the rows from
				// the previous load stay on screen.
				if(memos!=null&&!memos.isEmpty()){
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							//清除数据
							resetDataItem();
							//检查输入的备注
							checkoutInputMeno(memos, selectMemos);
							
							// The free-text entry has already been taken out of selectMemos at
							// this point, so each row's checked state comes only from dictionary
							// names.
							for(DicItem dicItem:memos){
								OrderMemoItem orderMemoItem=null;
								// Rows pushed into the pool by resetDataItem are reused before new
								// ones are inflated.
								if(!memoItemPool.isEmpty()){
									orderMemoItem=memoItemPool.pop();
								}else{
									orderMemoItem=new OrderMemoItem(platform, context, inflater, OrderMemoView.this);
								}
								orderMemoItem.initDataItem(dicItem,selectMemos);
								memoContainer.addView(orderMemoItem.getItemView());
								// Rows are recorded by dictionary id, while the selection itself
								// is kept by name.
								memoItemMap.put(dicItem.getDicId(), orderMemoItem);
							}
							
						}
					});
				}
			}

		}, exceptionHandler);
	}
	
	@Override
	protected void initButtonEvent() {
		super.initButtonEvent();
		// Attached after the base buttons are wired, so emoji typed into the remark box are
		// rejected.
		etRemark.addTextChangedListener(new EmojiWatcher(etRemark));
	}
	
	/**
	 * Snapshots the text before each change. If the changed text contains emoji according to
	 * CharUtil.containsEmoji, it restores the snapshot, puts the cursor at the end and reports the
	 * not-supported message through exceptionHandler. The restore fires the watcher again, and
	 * that pass changes nothing when the restored text holds no emoji.
	 */
	private class EmojiWatcher implements TextWatcher {
		
		
		
		private String inputAfterText;
		private CharSequence charSequence;
		private EditText editText;
		
		public EmojiWatcher(EditText editText) {
			this.editText=editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			inputAfterText = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			charSequence = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (CharUtil.containsEmoji(charSequence.toString())) {
				editText.setText(inputAfterText);
				editText.setSelection(editText.getText()
						.length());
				exceptionHandler.handlerException(new RuntimeException(context.getString(R.string.not_supported_emoji_tip)));
			}
		}
	}
	
	/**
	 * 检查已输入的备注
	 * @param allDicItems
	 * @param selectMenoList
	 */
	private void checkoutInputMeno(List<DicItem> allDicItems, List<String> selectMenoList){
		// Only the first selected entry missing from the dictionary names is treated as typed
		// text. Example: tastes [spicy, mild] and selection [spicy, less rice] leave the selection
		// as [spicy] and put "less rice" in the remark box.
		oldEditRemark=null;
		
		if(selectMenoList!=null&&!selectMenoList.isEmpty()){
			//判断已选的备注中是否有手动输入的
			if(allDicItems!=null&&!allDicItems.isEmpty()){
				List<String> allRemarks=new ArrayList<String>();
				for(DicItem item:allDicItems){
					if(item!=null){
						allRemarks.add(item.getName());
					}
				}
				for(String meno:selectMenoList){
					if(!allRemarks.contains(meno)){
						oldEditRemark=meno;
						break;
					}
				}
			}
			//如果找到之前就删除
			if(StringUtils.isNotBlank(oldEditRemark)){
				// After this the typed text lives only in the remark box, where it can be edited,
				// and getMemo adds it back when saving.
				selectMenoList.remove(oldEditRemark);
				etRemark.setText(oldEditRemark);
			}
		}
	}
	
	/**
	 * 选择口味
	 * @param memoDesc
	 * @param isSelected
	 */
	public void selectMemo(String memoDesc,boolean isSelected){
		// Blank names are ignored, and the contains checks keep the list free of duplicates.
		if(StringUtils.isNotBlank(memoDesc)){
			if(selectMemos==null){
				//初始化已选择的口味
				selectMemos=new ArrayList<String>();
			}
			if(isSelected){
				if(!selectMemos.contains(memoDesc)){
					selectMemos.add(memoDesc);
				}
			}else{
				if(selectMemos.contains(memoDesc)){
					selectMemos.remove(memoDesc);
				}
			}
			
		}
	}

	/**
	 * 清空界面数据
	 */
	private void resetDataItem() {
		// Each child's tag gives back its OrderMemoItem, which is cleared and pushed to the pool
		// before all views are detached from the container.
		int count = memoContainer.getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				View view = memoContainer.getChildAt(i);
				Object tag = view.getTag();
				if (tag instanceof OrderMemoItem) {
					OrderMemoItem orderMemoItem = (OrderMemoItem) tag;
					orderMemoItem.resetItem();
					this.memoItemPool.push(orderMemoItem);
				}
			}
			memoContainer.removeAllViews();
		}
	}

	@Override
	protected void doPositiveClick() {
		// If the confirm view is not available the selection is not passed on, but the view still
		// goes back.
		ComfirmOrderView comfirmOrderView=application.getUiProvider().getUI(ComfirmOrderView.class);
		if(comfirmOrderView!=null){
			comfirmOrderView.finshSelectMemo(this.getMemo(this.selectMemos));
		}
		this.goBack();
	}

	@Override
	public void goBack() {
		viewModule.showView(IViewModule.ORDER_COMFIRM_VIEW);
	}
	
	/**
	 * 获取口味字符串
	 * @param selectMenuNos 已选口味列表
	 * @return 用逗号分开的口味字符串
	 */
	private String getMemo(List<String> selectMenuNos) {
		StringBuffer buffer=new StringBuffer();
		if(selectMenuNos!=null&&!selectMenuNos.isEmpty()){
			for(int i=0;i<selectMenuNos.size();i++){
				// Joins the names with commas and no trailing comma. Example: [mild, no onion]
				// with remark "extra ice" gives "mild,no onion,extra ice", and an empty list with
				// the same remark gives "extra ice".
				if(i==selectMenuNos.size()-1){
					buffer.append(selectMenuNos.get(i));
				}else{
					buffer.append(selectMenuNos.get(i)).append(",");
				}
			}
		}
		//获取填写的口味
		String memo=etRemark.getText().toString().trim();
		if(StringUtils.isNotBlank(memo)){
			//判断已选口味中是否存在输入的内容
			if(selectMenuNos==null||selectMenuNos.isEmpty()){
				buffer.append(memo);
			}else{
				if(!selectMenuNos.contains(memo)){
					if(buffer.length()>0){
						buffer.append(",");
					}
					buffer.append(memo);
				}else{
					// A remark equal to a selected name is not added twice, and the remark box is
					// cleared.
					etRemark.setText("");
				}
			}
		}
		return buffer.toString();
	}
	
}
