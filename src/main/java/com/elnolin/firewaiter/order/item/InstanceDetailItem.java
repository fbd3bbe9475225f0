/*
 * Shows one ordered dish as a detail row with its description and a count, and lets the user
 * change that count with minus and plus buttons. A dish is either a set meal, described by its
 * child dishes, or a single dish, described by spec, cooking method, add-ons, second-unit quantity
 * and taste. The constructor takes the exception handler and the instance and suit-instance
 * services from the platform's bean factory, then init inflates the layout and wires both buttons
 * to this object. Button clicks change nothing until initWithData has stored an instance, because
 * finshNum returns while it is null. Each count change is written through the services and then
 * pushed to the MenuBookView found through the application's UI provider.
 */
package com.elnolin.firewaiter.order.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.ISuitInstanceService;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.embed.util.StringUtility;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.order.MenuBookView;
import com.elnolin.firewaiter.util.ConvertUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @category 显示菜品做法详情
 */

public class InstanceDetailItem  implements IViewItem,View.OnClickListener{
	private FireWaiterApplication application;
	private Context context;
	private LayoutInflater inflater;
	private View instanceDetialView;
	private TextView detialTxt;
	private TextView numTxt;
	private Button minusBtn;
	private Button plusBtn;
	/**
	 * Dish shown by this row; set by initWithData and used by finshNum for every service call.
	 */
	private Instance instance;
	private TextView suitInstanceOrderTxt;
	private Platform platform;
	private IExceptionHandler exceptionHandler;
    private IInstanceService instanceService;
    private ISuitInstanceService suitInstanceService;

	
	/**
	 * Services are resolved before init runs, so the row is fully usable once construction
	 * returns; platform must be non-null because it is dereferenced at once.
	 */
	public InstanceDetailItem(FireWaiterApplication application,Context context,Platform platform,LayoutInflater inflater){
		this.application = application;
		this.context = context;
		this.platform = platform;
        this.inflater = inflater;
        this.exceptionHandler = platform.getExceptionHandler();
        this.instanceService = platform.getBeanFactory().getBean(IInstanceService.class);
        this.suitInstanceService = platform.getBeanFactory().getBean(ISuitInstanceService.class);
		init();
	}
	
	@Override
	public void init() {
		initMainView();
		initBtnEvent();
	}

	@Override
	public void initMainView() {
		// Inflated with a null parent, so the view is not attached to any container here;
		// getItemView hands it out.
		instanceDetialView = inflater.inflate(R.layout.instance_detail_item, null);
	    detialTxt = (TextView)instanceDetialView.findViewById(R.id.instance_info_txt);
	    numTxt = (TextView)instanceDetialView.findViewById(R.id.instance_num);
	    minusBtn = (Button)instanceDetialView.findViewById(R.id.instance_minus);
	    plusBtn = (Button)instanceDetialView.findViewById(R.id.instance_plus);
	    suitInstanceOrderTxt = (TextView)instanceDetialView.findViewById(R.id.suit_instance_order);
	}
	
	private void initBtnEvent(){
		// Both buttons share this listener, and onClick tells them apart by comparing references.
		minusBtn.setOnClickListener(this);
		plusBtn.setOnClickListener(this);
	}
	/**
	 * 根据做法或则套餐里的子品 ins设置数据data 
	 * */
	public void initWithData(Instance instance,List<Instance> additions,Integer index){
		this.instance = instance;
		// Set meals show an ordinal label; other dishes hide it with GONE so it takes no space.
		if(instance.isSuit()){
			suitInstanceOrderTxt.setVisibility(View.VISIBLE);
		}else{
			suitInstanceOrderTxt.setVisibility(View.GONE);
		}
	
        initData(instance,additions,index);
	}
	
	private void initData(Instance instance,List<Instance> additions,Integer index){
		        if(instance!=null){
		    	numTxt.setText(NumberUtils.format(instance.getNum()));
		    	StringBuilder sb = new StringBuilder();
		    	if(instance.isSuit()){
		    		if(index!=null){
		    			// The label is the suit_instance string followed by the index, e.g. index
		    			// 2 appends "2"; a null index leaves the label text as it was.
		    			suitInstanceOrderTxt.setText(String.format("%s%s", application.getString(R.string.suit_instance),String.valueOf(index)));
		    		}
		    		if(additions!=null){
		    			int size = additions.size();
		    			int num = 0;
		    			 for(Instance suitChlidInstance:additions){
		    				sb.append(suitChlidInstance.getName());
		    				sb.append(NumberUtils.format(suitChlidInstance.getNum()));
		    				sb.append(application.getString(R.string.unit_fen));
			    			// A comma follows every child except the last, and num counts
			    			// positions because the for-each loop has no index.
			    			if(num!=size-1){
			    				sb.append(",");
			    			}
			    			num++;
			    		}
		    		}

		    		detialTxt.setText(sb);
		    		
		    	}else{
		    		// Single dishes are described in this order: spec, method, add-ons,
		    		// second-unit quantity, taste. Each part gets a leading comma only when text
		    		// already precedes it.
		    		String specName = instance.getSpecDetailName();
		    		if(StringUtils.isNotBlank(specName)){
		    			sb.append(specName);
		    		}
		    		String makeName = instance.getMakeName();
		    		if(StringUtils.isNotBlank(makeName)){
		    			if(StringUtils.isNotBlank(sb)){
		    				sb.append(",").append(makeName);
		    			}else{
		    				sb.append(makeName);
		    			}
		    		}
		    		if(additions!=null&&!additions.isEmpty()){
		    			if(StringUtils.isNotBlank(sb)){
			    			for(Instance ins:additions){
			    				sb.append(",+").append(ins.getName()).append("(").append(ins.getNum()).append(")");
			    			}
		    			}else{
			    			for(Instance ins:additions){
			    				// Add-ons render as +name(num), so with no spec or method the
			    				// first one gets a bare "+" and each later one gets ",+".
			    				sb.append(StringUtils.isNotBlank(sb) ? ",+" : "+").append(ins.getName()).append("(").append(ins.getNum()).append(")");
			    			}
		    			}
		    		}
		    		// Two-account dishes append the account number and its unit with no space
		    		// between them.
		    		if(instance.isTwoAccount()){
		    			if(StringUtils.isNotBlank(sb)){
		    				sb.append(",").append(instance.getAccountNum()).append(instance.getAccountUnit());
		    			}else{
		    				sb.append(instance.getAccountNum()).append(instance.getAccountUnit());
		    			}
		    		}
		    		String memo = instance.getTaste();
		    		if(StringUtils.isNotBlank(memo)){
		    			if(StringUtils.isNotBlank(sb)){
		    				sb.append(",").append(memo);
		    			}else{
		    				sb.append(memo);
		    			}
		    		}
		    	// Only the single-dish text is passed through formatLongStr with a limit of 20;
		    	// the set-meal text is set as built.
		    	detialTxt.setText(StringUtility.formatLongStr(sb.toString(),20));
		    	}
		    }
	}

	@Override
	public void itemSelect() {
		
	}

	@Override
	public View getItemView() {
		return instanceDetialView;
	}

	@Override
	public void setVisibility(int visibility) {
		instanceDetialView.setVisibility(visibility);
		
	}

	/**
	 * The step starts from the displayed count in numTxt, not from the instance. Minus turns any
	 * value at or below 1 into 0 (0.5 becomes 0, 3 becomes 2), and plus adds 1 (2.5 becomes 3.5).
	 * Blank text gives 0 for either button, and any exception, including a parse failure, goes to
	 * the platform exception handler.
	 */
	@Override
	public void onClick(View view) {
		try{
		if(view instanceof Button){
			Button btn = (Button)view;
			 double intanceNum;
			if(btn==minusBtn){
				if(StringUtils.isNotBlank(numTxt.getText().toString())){
					intanceNum = Double.parseDouble(String.valueOf(numTxt.getText()));
					if(intanceNum<=1){
						intanceNum = 0;
					}else{
						intanceNum--;
					}
				}else{
					intanceNum = 0.0;
				}
				finshNum(intanceNum);
			}else if(btn==plusBtn){
				if(StringUtils.isNotBlank(String.valueOf(numTxt.getText()))){
					intanceNum = Double.parseDouble(String.valueOf(numTxt.getText()))+1;
				}else{
					intanceNum = 0.0;
				}
				finshNum(intanceNum);
			}
		}
		}catch(Throwable t){
			exceptionHandler.handlerException(t);
		}
	}

	/**
	 * A set meal is copied when the count rises and cancelled otherwise. A single dish gets the
	 * new count and is updated while positive or cancelled at zero. Afterwards a zero count
	 * removes the row from MenuBookView, and any other count recomputes the fee and refreshes the
	 * row.
	 */
	private void finshNum(double intanceNum) {
		if(instance!=null){
     		// The old count is read before setText overwrites it, because the set-meal branch
     		// compares old and new to choose between copying and cancelling.
     		double oldNum = Double.valueOf(numTxt.getText().toString());
			numTxt.setText(ConvertUtils.toString2(intanceNum));
				if(instance.isSuit()){
					if(oldNum < intanceNum){
						suitInstanceService.copySuitInstance(instance.getId());
					    instance.setFee(instance.getNum()*instance.getPrice());
					}else{
				        instanceService.cancelInstance(instance.getId(), 
			                    instance.getNum(), instance.getAccountNum(), null,platform.getOpUserId());
					}
					 MenuBookView menuBookView = application.getUiProvider().getUI(MenuBookView.class);
			    	 if(menuBookView!=null){
			    		 menuBookView.refreshBySuitInstance(instance);
			    	  }
				}else{
				    instance.setNum(intanceNum);
                    // Single-unit dishes keep the account count equal to the count; two-account
                    // dishes keep their separate account quantity.
                    if (!instance.isTwoAccount()) {
                        instance.setAccountNum(intanceNum);
                    }
                    Double fee = instance.getFee();
                    Double ratioFee = instance.getRatioFee();
                    boolean isGive = false;
                    // A fee and a ratio fee that are both present and zero mark the dish as free,
                    // and that flag is passed to the update so it is preserved.
                    if (fee != null && NumberUtils.isZero(fee) && ratioFee != null && NumberUtils.isZero(ratioFee)) {
                        isGive = true;
                    }
				    if(0<instance.getNum()){
                        instanceService.updateInstanceWithDetail(instance.getId(),
                                instance.getNum(), instance.getAccountNum(), instance.getMakeId(), instance.getMakeName(),
                                instance.getSpecDetailId(), instance.getTaste(), false,isGive,
                                platform.getOpUserId(), instance.getIsWait(),instance.getHasAddition());
				    	}else{
                        instanceService.cancelInstance(instance.getId(), 
                                instance.getNum(), instance.getAccountNum(), null,platform.getOpUserId());
				    	}
				}
			    // The test uses the new count from the button, so a minus from 1 or below always
			    // takes the remove path.
			    if(intanceNum==0){
			    	MenuBookView menuBookView = application.getUiProvider().getUI(MenuBookView.class);
			    	 if(menuBookView!=null){
			    		 menuBookView.removeInstanceDetail(instance);
			    	  }
			    }else{
		    	 MenuBookView menuBookView = application.getUiProvider().getUI(MenuBookView.class);
			    	 if(menuBookView!=null){
			    		 instance.updateFee();
			    		 menuBookView.refreshInstanceDetail(instance);
			    	  }
			    }
		}
	}
	
}
