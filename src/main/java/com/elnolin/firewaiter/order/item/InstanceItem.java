/*
 * Builds a shopping-cart row for one ordered dish: name, a details line, price, unit, count, a
 * waiting flag, a set-meal badge and a rounded thumbnail loaded with Glide. When the menu's shown
 * price differs from its list price, a struck-through original price is also shown. The
 * constructor resolves the cache, suit-instance and instance services from the platform and
 * inflates the layout. initWithInstance then fills the row and looks up the ShoppingCarView
 * through the UI provider. Tapping the picture, name, info, price, unit or update button opens the
 * dish detail through that view. Minus and plus change a single dish's count in memory and refresh
 * cart totals, while set meals go through processSuitInstance.
 */
package com.elnolin.firewaiter.order.item;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.system.bo.Attachment;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.ISuitInstanceService;
import com.elnolin.embed.util.ConvertUtils;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.ISelectedView;
import com.elnolin.firewaiter.IViewItem;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.firewaiter.order.ShoppingCarView;
import com.elnolin.firewaiter.util.UIUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class InstanceItem implements IViewItem,ISelectedView {
	private ICacheService cacheService;
	protected ISuitInstanceService suitInstanceService;
	private FireWaiterApplication application;
	private LayoutInflater inflater;
	private View instanceItemView;
	private ImageView instancePicIv;
	private ImageView minusIv;
	private ImageView plusIv;
	private TextView instanceNameTv;
	private TextView instanceInfoTv;
	private TextView instancePriceTv;
	private TextView instanceUnitTv;
	private TextView instanceNumTv;
	private TextView instanceNumUnitTv;
	private TextView waitingTxt;
	private TextView orginPriceTxt;
	private Instance instance;
	/**
	 * Add-ons passed in with the dish; handed to ShoppingCarView.refreshTotalInfo on every
	 * single-dish count change.
	 */
	private List<Instance> additions;
	/**
	 * Looked up again on each initWithInstance; while it is null, detail, refresh and reload calls
	 * are skipped.
	 */
	private ShoppingCarView shoppingCarView;
	private MainActivity context;
	private int size;
	private ISelectedView selectedView;
	private TextView updateBtn;
	private LinearLayout instanceNameContainer;
	private ImageView suitImg;
	private IInstanceService instanceService;
	private Platform platform;
	
	
	public InstanceItem(FireWaiterApplication application,LayoutInflater inflater,MainActivity context){
		this.application = application;
		this.inflater = inflater;
		this.context = context;
		cacheService = application.getPlatform().getBeanFactory().getBean(ICacheService.class);
		suitInstanceService = application.getPlatform().getBeanFactory().getBean(ISuitInstanceService.class);
        instanceService = application.getPlatform().getBeanFactory().getBean(IInstanceService.class);
        platform = application.getPlatform();
        init();
	}

	@Override
	public void init() {
		initMainView();
		initBtnEvent();
	}
	public void initSelectedView(ISelectedView selectedView){
		this.selectedView =selectedView;
	}
	@Override
	public void initMainView() {
		instanceItemView = inflater.inflate(R.layout.order_instance_item2, null);
		// Tagging the view with this item lets code that holds only the View get back to the row
		// object.
		instanceItemView.setTag(this);
		instancePicIv = (ImageView)instanceItemView.findViewById(R.id.instance_img);
		minusIv = (ImageView)instanceItemView.findViewById(R.id.minus_img);
		plusIv = (ImageView)instanceItemView.findViewById(R.id.add_img);
	    instanceNameTv = (TextView)instanceItemView.findViewById(R.id.instance_name);
	    instanceInfoTv = (TextView)instanceItemView.findViewById(R.id.instance_info);
	    instancePriceTv = (TextView)instanceItemView.findViewById(R.id.instance_price);
	    instanceUnitTv = (TextView)instanceItemView.findViewById(R.id.instance_unit);
	    instanceNumTv = (TextView)instanceItemView.findViewById(R.id.instance_num);
	    instanceNumUnitTv = (TextView)instanceItemView.findViewById(R.id.instance_orderunit);
	    waitingTxt = (TextView)instanceItemView.findViewById(R.id.txt_isWaiting);
        updateBtn = (TextView)instanceItemView.findViewById(R.id.btn_update);
        suitImg = (ImageView)instanceItemView.findViewById(R.id.suit_instance_img);
        instanceNameContainer = (LinearLayout)instanceItemView.findViewById(R.id.instance_name_container);
        orginPriceTxt = (TextView)instanceItemView.findViewById(R.id.txt_orgin_price);
        size = UIUtil.dip2px(context, 70);
        
	}
	
	public void initWithInstance(Instance instance,List<Instance> additions){
		 this.additions = additions;
		 // The cart view is fetched at bind time rather than in the constructor, so the row uses
		 // whichever ShoppingCarView the provider holds when data is set.
		 shoppingCarView = application.getUiProvider().getUI(ShoppingCarView.class);
         this.instance = instance;
         if(instance!=null){
        	 instanceNameTv.setText(instance.getName());
        	 StringBuffer sb = new StringBuffer();
        	 if(instance.isSuit()){
        		    // Set-meal children come from the suit service by order id and instance id,
        		    // not from additions. Each child is written as name, formatted count and the
        		    // unit_fen string, comma-separated with no trailing comma.
        		    Instance[] instances = suitInstanceService.getInstanceDetails(instance.getOrderId(), instance.getId());
        		    if(instances!=null&&instances.length>0){
        		    	 int size = instances.length;
        		    	 for(int i=0;i<size;i++){
        		    		Instance cuInstance = instances[i];
        		    		sb.append(cuInstance.getName());
        		    		sb.append(NumberUtils.format(cuInstance.getNum()));
        		    		sb.append(application.getString(R.string.unit_fen));
        		    		if(i!=size-1){
        		    			sb.append(",");
        		    		}
        		    	 }
        		     }
        	 }else{
        		 // This details line starts with the account quantity and unit, then adds spec,
        		 // method, add-ons and taste, each joined by a comma only when text already
        		 // precedes it.
        		 if(instance.isTwoAccount()){
        			 sb.append(ConvertUtils.toString(instance.getAccountNum())).append(instance.getAccountUnit());
        		 }
        		 if (StringUtils.isNotBlank(instance.getSpecDetailName())) {
                     if (StringUtils.isNotBlank(sb)) {
                    	  sb.append(",");
                     }
                     sb.append(instance.getSpecDetailName());
                 }
                 if (StringUtils.isNotBlank(instance.getMakeName())) {
                     if (StringUtils.isNotBlank(sb)) {
                   	  sb.append(",");
                     }
                     sb.append(instance.getMakeName());
                 }
                 if (additions != null && !additions.isEmpty()) {
                     if (StringUtils.isNotBlank(sb)) {
                         for (Instance ins : additions) {
                            sb.append(",+").append(ins.getName()).append("(")
                                    .append(ins.getNum()).append(")");
                        }
                     } else {
                         for (Instance ins : additions) {
                             // When nothing precedes the add-ons, the first one gets a bare "+"
                             // and later ones ",+", giving e.g. +Egg(…),+Rice(…).
                             sb.append(StringUtils.isNotBlank(sb) ? ",+" : "+").append(ins.getName()).append("(").append(ins.getNum()).append(")");
                         }
                     }
                 }
                 if (StringUtils.isNotBlank(instance.getTaste())) {
                     if (StringUtils.isNotBlank(sb)) {
                    	  sb.append(",");
                     }
                     sb.append(instance.getTaste());
                 }
        	 }
        	
        	instanceInfoTv.setText(sb.toString());
        	// The instance fee is the default main price; the block below replaces it with the
        	// menu's shown price when that differs from the list price.
        	instancePriceTv.setText("￥" + ConvertUtils.toString2(instance.getFee()));

            Menu menu = cacheService.getMenuById(instance.getMenuId());
            // A menu whose id is "0" is handled like a missing menu, so the original-price label
            // is hidden.
            if (menu != null && !"0".equals(menu.getId())) {
                Double showPrice = menu.getShowPrice(platform.getCurrentMenuTimePriceMap());

                // The original price appears only when isZero reports the list price minus the
                // shown price as non-zero. For example, a list price of 30 and a shown price of 25
                // give a difference of 5, so the label shows the dish's own price struck through
                // and the main price becomes 25.
                if (showPrice != null && !NumberUtils.isZero(menu.getPrice() - showPrice)) {
                    orginPriceTxt.setVisibility(View.VISIBLE);
                    // Strike-through is added to the paint's existing flags, which are kept.
                    orginPriceTxt.getPaint().setFlags(orginPriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    orginPriceTxt.setText("￥" + ConvertUtils.toString2(instance.getPrice()));
                    instancePriceTv.setText("￥" + NumberUtils.format(showPrice));
                } else {
                    orginPriceTxt.setVisibility(View.GONE);
                }
            } else {
                orginPriceTxt.setVisibility(View.GONE);
            }
        	// The unit after the price follows the account unit for two-account dishes, while the
        	// count's own unit always comes from getUnit.
        	if(instance.isTwoAccount()){
        		instanceUnitTv.setText("/"+instance.getAccountUnit());
            }else{
            	instanceUnitTv.setText("/"+instance.getUnit());
            }
        	instanceNumTv.setText(ConvertUtils.toString2(instance.getNum()));
        	instanceNumUnitTv.setText(instance.getUnit());
        	// Waiting flag and badge use INVISIBLE rather than GONE, so they keep their space and
        	// the row layout does not shift.
        	if(Base.TRUE.equals(instance.getIsWait())){
        		waitingTxt.setVisibility(View.VISIBLE);
        	}else{
        		waitingTxt.setVisibility(View.INVISIBLE);
        	}
        	if(instance.isSuit()){
        		suitImg.setVisibility(View.VISIBLE);
        	}else{
        		suitImg.setVisibility(View.INVISIBLE);
        	}
        	initMenuImage(instance);
         }
	}
	
	private void initMenuImage(Instance instance){
        // The default image is set first, so a reused row never keeps an earlier dish's picture
        // while loading or when the menu or attachment is missing.
        instancePicIv.setImageResource(R.drawable.img_default);
        if(instance!=null&&StringUtils.isNotBlank(instance.getMenuId())){
            Menu menu = cacheService.getMenuById(instance.getMenuId());
            if(menu!=null){
            	Attachment attachment = cacheService.getAttachmentById(menu.getAttachmentId());
        	   if(attachment!=null){
        		   // The thumbnail URL is built over plain http from the attachment's server and
        		   // path with an "_s" suffix appended.
        		   String smallImageUri = String.format("http://%s/upload_files/%s_s", attachment.getServer(), attachment.getPath());
			       // The default image serves both as placeholder and as error image, and
			       // GlideCircleTransform reshapes the bitmap before it is shown.
			       Glide.with(context)
  					    	.load(smallImageUri)
                            .placeholder(R.drawable.img_default)
                            .error(R.drawable.img_default)
  					       .transform(new BitmapTransformation[]{new GlideCircleTransform(context, 2, GlideCircleTransform.GlideTransType.ROUND)})
                            .into(instancePicIv);
        	   }
            }
        }
	}
	
	 /**
	  * Clears the text fields and the picture only; the stored instance, badges, waiting flag and
	  * original-price label stay as they were.
	  */
	 public void resetData() {
		 instanceNameTv.setText("");
		 instanceInfoTv.setText("");
		 instancePriceTv.setText("");
         instanceNumTv.setText("");
        instancePicIv.setImageResource(R.drawable.img_default);
	 }
	

	@Override
	public void setVisibility(int visibility) {
		instanceItemView.setVisibility(visibility);	
	}
	
	private void initBtnEvent(){
		// Every detail listener reads the instance field at click time, so rebinding the row to
		// another dish needs no new listeners.
		instancePicIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showInstanceDetail(instance);
				
			}
		});	
		updateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showInstanceDetail(instance);
			}
		});
		instanceNameContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showInstanceDetail(instance);
			}
		});

		instanceInfoTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showInstanceDetail(instance);
			}
		});
		instancePriceTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showInstanceDetail(instance);
			}
		});
		instanceUnitTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showInstanceDetail(instance);
			}
		});
		
		minusIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                // Single dishes drop by exactly 1 in memory, recompute their fee and refresh the
                // cart totals; no instance service is called on this path.
                if(instance.isSuit()){
                    processSuitInstance(-1);
                }else{
                    // For example, a count of 3 becomes 2, and a single-unit dish's account count
                    // follows it to 2.
                    double num = instance.getNum() - 1;
                    instance.setNum(num);
                    if (!instance.isTwoAccount()) {
                        instance.setAccountNum(num);
                    }
                    instance.updateFee();
                    instanceNumTv.setText(com.elnolin.firewaiter.util.ConvertUtils.toString2(num));
                    if(shoppingCarView!=null){
                        shoppingCarView.refreshTotalInfo(instance,additions);
                    }
                }
			}
		});
		
		plusIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                 // Same as minus with the count raised by 1, e.g. 2 becomes 3, again changing only
                 // the in-memory instance.
                 if(instance.isSuit()){
                     processSuitInstance(1);
                 }else{
                     double num = instance.getNum() + 1;
                     instance.setNum(num);
                     if (!instance.isTwoAccount()) {
                         instance.setAccountNum(num);
                     }
                     instance.updateFee();
				    instanceNumTv.setText(com.elnolin.firewaiter.util.ConvertUtils.toString2(num));
				    if(shoppingCarView!=null){
				    	shoppingCarView.refreshTotalInfo(instance,additions);
				    }
                 }
			}
		});
		
	}
	
	/**
	 * Delegates to the cart view, which shows the detail for the given dish; nothing happens if no
	 * ShoppingCarView was found.
	 */
	@Override
	public void showInstanceDetail(Instance instance) {
		if(shoppingCarView!=null){
			shoppingCarView.showInstanceDetail(instance);
		}
	}

	@Override
	public void deleteInstance(Instance instance) {
		
	}

	@Override
	public void editInstance(Instance instance) {
		
	}

	@Override
	public void addInstance(Instance instance) {
	}

	@Override
	public void itemSelect() {
		// Selecting the row opens the same detail view as tapping its picture or text.
		showInstanceDetail(instance);
	}

	@Override
	public View getItemView() {
		return instanceItemView;
	}
	public Instance getInstance(){
		return instance;
	}
	public void setInstance(Instance instance){
		this.instance = instance;
	}

	@Override
	public void showSuitInstanceDetail(String orderId, String menuId) {
		
	}
	
	/**
	 * The sign of isAdd picks the direction; 0 changes no data but still rewrites the count and
	 * reloads the cart. The starting count is parsed from the displayed text. Adding copies the
	 * set meal through the suit service and sets the fee to stored count times price. Subtracting
	 * calls cancelInstance with the dish id, its stored count and account count, and the operator
	 * id. The cart is then rebuilt through initDataView instead of refreshTotalInfo.
	 */
	private void processSuitInstance(int isAdd){
		double num = Double.valueOf(instanceNumTv.getText().toString());
		if(isAdd>0){
			num++;
			suitInstanceService.copySuitInstance(instance.getId());
		    instance.setFee(instance.getNum()*instance.getPrice());
		}else if(isAdd<0){
				num--;
			    instanceService.cancelInstance(instance.getId(), 
			    		instance.getNum(), instance.getAccountNum(), null,platform.getOpUserId());
		}
		instanceNumTv.setText(com.elnolin.firewaiter.util.ConvertUtils.toString2(num));
		if(shoppingCarView!=null){
			shoppingCarView.initDataView();
		}
	}

}
