/*
 * Shows one bound shop for a member user and offers what that binding allows. initData fills the
 * labels and uses the action type to decide whether the main button starts work at the shop or
 * sends the user back to ShopAddView, prefilled for re-adding. The title's positive button deletes
 * the binding after a confirmation. Both network actions run on a worker thread while the progress
 * box shows. They return to the UI thread to set ShopView's refresh flag before moving on.
 */
package com.elnolin.firewaiter.shop;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.eatery.security.bo.Entity;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.eatery.security.bo.ShopSwitch;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.ActionBarSrcollView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.setting.ShopView;
import com.elnolin.mobile.task.service.ICloudTaskService;

import org.apache.commons.lang3.StringUtils;

public class ShopDetailView extends ActionBarSrcollView {
    private TextView shopNameTxt,shopCodeTxt,shopAddressTxt,shopCallTxt,myUserNameTxt,myRankTxt,infoTxt,tipTxt;
    private Button button;
    private ExceptionHandler exceptionHandler;
    private ICloudTaskService cloudTaskService;
    private ProgressBox progressBox;
    private MessageBox messageBox;
    private MemberUser memberUser;
    /**
     * True only when the last initData saw action type 0. onClick uses it to choose between
     * starting work and re-adding.
     */
    private boolean canStartWork;
    private SharedPreferences sp;


    public ShopDetailView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        cloudTaskService= application.getPlatform().getBeanFactory().getBean(ICloudTaskService.class);
        progressBox=application.getMainBoxRegister().getProgressBox();
        messageBox=application.getMainBoxRegister().getMessageBox();
        exceptionHandler=application.getExceptionHandler();
        sp= ShareUtils.getSP(context);
    }

    @Override
    public void goBack() {
       // The check avoids hiding a progress box that is not showing. goBack is also reached from
       // deleteShop after the box is already hidden.
       if(progressBox!=null&&progressBox.isVisibility()){
           progressBox.hide();
       }
        // Back always goes to the shop list. The refresh flag stays as it was set, and deleteShop
        // sets it to true before calling this.
        viewModule.showView(IViewModule.SHOP_LIST);
    }

    @Override
    public View initChildView() {
        View view=inflater.inflate(R.layout.shop_detail_view,null);
        shopNameTxt=(TextView)view.findViewById(R.id.txt_shop_name);
        shopCodeTxt=(TextView)view.findViewById(R.id.txt_shop_code);
        shopAddressTxt=(TextView)view.findViewById(R.id.txt_shop_address);
        shopCallTxt=(TextView)view.findViewById(R.id.txt_shop_call);
        myRankTxt=(TextView)view.findViewById(R.id.txt_my_rank);
        myUserNameTxt=(TextView)view.findViewById(R.id.txt_username);
        infoTxt=(TextView)view.findViewById(R.id.txt_info);
        tipTxt=(TextView)view.findViewById(R.id.txt_tip);
        button=(Button)view.findViewById(R.id.btn_click);
        return view;
    }

    @Override
    protected void initButtonEvent() {
        button.setOnClickListener(this);
        super.initButtonEvent();
    }
    @Override
    public void initTitle() {
        setNegativeValue(R.string.back);
        // The positive text is cleared so the delete icon alone marks that button.
        setPositiveValue(null);
        setPositiveImg(R.drawable.ico_delete2);
    }

    public void initData(MemberUser memberUser){
        // The member is stored even when null, because doPositiveClick and startWork read it
        // later.
        this.memberUser=memberUser;
        if(memberUser!=null){
            setTitle(memberUser.getShopName());
            shopNameTxt.setText(memberUser.getShopName());
            shopCodeTxt.setText(memberUser.getShopCode());
            // A blank address or phone is shown as "-" instead of an empty label.
            shopAddressTxt.setText(StringUtils.isBlank(memberUser.getAddress())?"-":memberUser.getAddress());
            shopCallTxt.setText(StringUtils.isBlank(memberUser.getPhone())?"-":memberUser.getPhone());
            myRankTxt.setText(memberUser.getRoleName());
            myUserNameTxt.setText(memberUser.getUserName());
            // Action type 0 marks a usable binding. For any other value the info turns red and the
            // button becomes re-add. Type 2 shows the delete message and types 1 and 6 show the
            // unbind message. Any other non-zero type keeps whatever info text was set before.
            if(memberUser.getActionType()==0){
                button.setText(context.getString(R.string.shop_start_work));
                tipTxt.setVisibility(View.INVISIBLE);
                infoTxt.setTextColor(context.getResources().getColor(R.color.green_light));
                infoTxt.setText(R.string.shop_add_success);
                canStartWork=true;
            }else{
                button.setText(context.getString(R.string.shop_readd));
                tipTxt.setVisibility(View.VISIBLE);
                infoTxt.setTextColor(context.getResources().getColor(R.color.red));
                canStartWork=false;
                if(memberUser.getActionType()==2){
                    infoTxt.setText(R.string.shop_invalid_delete);
                }else if(memberUser.getActionType()==1||memberUser.getActionType()==6){
                    infoTxt.setText(R.string.shop_invalid_unbind);
                }
            }
            // Work status 1 hides the main button whatever the action type is.
            if(memberUser.getWorkStatus()==1){
                button.setVisibility(View.GONE);
            }else{
                button.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    protected void doPositiveClick() {
        messageBox.show(context.getString(R.string.shop_delete_title),context.getString(R.string.btn_sure));
        messageBox.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from memberUser when confirm is pressed, not when the dialog
                // opened.
                deleteShop(memberUser.getId());
                messageBox.hide();
            }
        });
        super.doPositiveClick();
    }

    private void deleteShop(final String id){
        progressBox.show();
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                // When the result is false, only the progress box is hidden and this page stays
                // open.
                boolean b = cloudTaskService.deleteShop(id);
                if(b){
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBox.hide();
                            ((ShopView)viewModule).setRefreshList(true);
                            goBack();
                        }
                    });
                }else{
                    progressBox.hide();
                }
            }
        },exceptionHandler);
    }

    private void startWork(){
        progressBox.show();
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
               // The switch uses the binding id, user id and entity id of the shown member plus
               // the platform's call device id.
               ShopSwitch shopSwitch= cloudTaskService.switchShop(memberUser.getId(), memberUser.getUserId(), memberUser.getEntityId(), application.getPlatform().getCallDeviceId());
               if(shopSwitch==null){
                   // A null switch, or one missing its entity or user, throws before any seat data
                   // is cleared or any preference is written.
                   throw new RuntimeException(context.getString(R.string.shop_start_fail));
               }
               Entity entity=shopSwitch.getEntity();
               User user=shopSwitch.getUser();
               if(entity==null||user==null){
                   throw new RuntimeException(context.getString(R.string.shop_start_fail));
               }
                // Old seat data is cleared first. Then the new entity id and user id are saved
                // under "eId" and "userId", and only after that does the UI thread reload through
                // context.updata.
                context.clearSeatData();
                ShareUtils.updateValue(sp,"eId",entity.getId());
                ShareUtils.updateValue(sp,"userId",user.getId());
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBox.hide();
                        ((ShopView)viewModule).setRefreshList(true);
                        context.updata();
                    }
                });
            }
        },exceptionHandler);
    }

    @Override
    public void onClick(View v) {
       try{
           if(v instanceof Button){
               Button btn=(Button)v;
               if(btn==button){
                   // The re-add path shows the add page first and then prefills it through
                   // ShopAddView.initData, which locks the shop code and name. If ShopAddView is
                   // not registered, the page opens empty.
                   if(canStartWork){
                       startWork();
                   }else{
                       viewModule.showView(IViewModule.SHOP_ADD);
                       ShopAddView shopAddView=application.getUiProvider().getUI(ShopAddView.class);
                       if(shopAddView!=null){
                           shopAddView.initData(memberUser);
                       }
                   }
               }
           }
       }catch (Exception e){
           // Exceptions are handled here, so super.onClick still runs for every click.
           exceptionHandler.handlerException(e);
       }
        super.onClick(v);
    }
}
