/*
 * A form for binding this member to a shop by shop code, waiter name and password. Text watchers
 * on the three inputs keep the confirm button enabled only while all three are non-blank, and they
 * show a required marker under each blank one. Confirm hashes the password with a server-supplied
 * time and calls bindWorkShop on a worker thread. A result with bind status 1 leads to a message
 * box whose confirm calls changeBindWorkShop instead. Any accepted member user opens ShopView's
 * detail page on the UI thread. initData and clearAddShopInfo let other views prefill or reset the
 * form.
 */
package com.elnolin.firewaiter.shop;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsalor.sdk.util.MD5Util;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.Assert;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.ActionBarSrcollView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.setting.ShopView;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.firewaiter.widght.ClearEditText;
import com.elnolin.mobile.task.service.ICloudTaskService;

import org.apache.commons.lang3.StringUtils;

public class ShopAddView extends ActionBarSrcollView {
    private View addView;
    private ClearEditText serverIpInput,userNameInput,userPwdInput;
    private Button confirmBtn;
    private Platform platform;
    private ProgressBox progressBox;
    private ToastBox toastBox;
    private MessageBox messageBox;
    private ICloudTaskService cloudTaskService;
    private TextView mustShopNameTxt,mustWaiterNameTxt,mustWaiterPwdTxt;
    private SharedPreferences sp;
    /**
     * Read once in the constructor and sent with every bind and rebind request.
     */
    private String memberId;

    public ShopAddView(FireWaiterApplication application, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        platform=application.getPlatform();
        cloudTaskService=platform.getBeanFactory().getBean(ICloudTaskService.class);
       progressBox=application.getMainBoxRegister().getProgressBox();
       toastBox=application.getMainBoxRegister().getToastBox();
       messageBox=application.getMainBoxRegister().getMessageBox();
        sp= ShareUtils.getSP(application);
       memberId=application.getMemberId();
    }

    @Override
    public void goBack() {
        progressBox.hide();
        SystemUtil.hideKeyboard(context,userPwdInput);
        // With no bound member users there is no shop list to return to. If the activity reports
        // the shop as out of date, the activity closes; otherwise it switches back to the module
        // at the current page index.
        if(platform.getMemberUsers()==null||platform.getMemberUsers().size()==0){
            if(context.isShopOutOfDate()){
                context.finish();
            }else{
                context.switchModule(context.getPageIndex());
            }
        }else{
            ((ShopView)viewModule).setRefreshList(false);
            viewModule.showView(IViewModule.SHOP_LIST);
        }
    }

    @Override
    public View initChildView() {
        addView=inflater.inflate(R.layout.shop_add_view,null);
        // Despite its name, this input's text is what addShop and changeBindWorkShop send as the
        // shop code.
        serverIpInput=(ClearEditText)addView.findViewById(R.id.input_shop_name);

        userNameInput=(ClearEditText)addView.findViewById(R.id.input_waiter_name);
        userPwdInput=(ClearEditText)addView.findViewById(R.id.input_waiter_password);
        confirmBtn=(Button)addView.findViewById(R.id.btn_confirm);
        mustShopNameTxt=(TextView)addView.findViewById(R.id.txt_must_shop_name);
        mustWaiterNameTxt=(TextView)addView.findViewById(R.id.txt_must_waiter_name);
        mustWaiterPwdTxt=(TextView)addView.findViewById(R.id.txt_must_waiter_password);
        return addView;
    }

    @Override
    protected void initButtonEvent() {
        confirmBtn.setOnClickListener(this);
        // All three watchers only call setEnabled after an edit, so the button state and the
        // markers follow every change to any field.
        userNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnabled();
            }
        });
        userPwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnabled();
            }
        });
        serverIpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnabled();
            }
        });
        super.initButtonEvent();
    }

    /**
     * Enables confirm only when shop code, name and password are all non-blank; whitespace-only
     * text counts as blank for StringUtils. Each marker is then set on its own. For example, a
     * name of two spaces with the other fields filled leaves confirm disabled and shows only the
     * name marker.
     */
    private void setEnabled(){
        if(StringUtils.isNotBlank(userNameInput.getText().toString())&&
                StringUtils.isNotBlank(userPwdInput.getText().toString())
                &&StringUtils.isNotBlank(serverIpInput.getText().toString())){
            confirmBtn.setEnabled(true);
        }else{
            confirmBtn.setEnabled(false);
        }
        if(StringUtils.isBlank(serverIpInput.getText().toString())){
            mustShopNameTxt.setVisibility(View.VISIBLE);
        }else{
            mustShopNameTxt.setVisibility(View.GONE);
        }
        if(StringUtils.isBlank(userNameInput.getText().toString())){
            mustWaiterNameTxt.setVisibility(View.VISIBLE);
        }else{
            mustWaiterNameTxt.setVisibility(View.GONE);
        }
        if(StringUtils.isBlank(userPwdInput.getText().toString())){
            mustWaiterPwdTxt.setVisibility(View.VISIBLE);
        }else{
            mustWaiterPwdTxt.setVisibility(View.GONE);
        }
    }

    private void addShop(){
        // The shop code has no Assert here; a blank code is kept out only because setEnabled
        // disables confirm.
        final String shopCode=serverIpInput.getText().toString();
        final String userName=userNameInput.getText().toString();
        Assert.isNotBlank(userName,context.getString(R.string.enter_wname));
        final String userPwd = userPwdInput.getText().toString();
        Assert.isNotBlank(userPwd,context.getString(R.string.enter_pword));
        // The progress box is shown before the worker starts. It is hidden again by
        // shopAleadyBund, by addShopSuccess or by the null-result branch.
        progressBox.show();
        ThreadUtils.run(new Runnable() {

            @Override
            public void run() {
                try {
                    // The same server time string salts the password hash and is sent as the time
                    // argument, so both agree. Long.valueOf needs it to be numeric.
                    String time=cloudTaskService.getCurrentTime();
                    MemberUser memberUser= cloudTaskService.bindWorkShop(shopCode, userName, getPassMd5(userPwd, Long.valueOf(time)), time, memberId);
                    if(memberUser!=null){
                        // A successful bind clears the out-of-date flag, so a later goBack with no
                        // members switches modules instead of finishing the activity.
                        if(context.isShopOutOfDate()){
                            context.setShopOutOfDate(false);
                        }
                        // Bind status 1 does not open the shop. It shows the shop_add_aleady_bund
                        // prompt, which can lead to a rebind.
                        if(memberUser.getBindStatus()==1){
                            shopAleadyBund();
                        }else{
                            addShopSuccess(memberUser);
                        }
                    }else{
                        // A null result leaves the user on the form with the inputs intact, so
                        // they can retry.
                        toastBox.show("添加失败");
                        progressBox.hide();
                    }

                } catch (Exception e) {
                    // Failures from either service call or from parsing the time go to
                    // exceptionHandler.
                    exceptionHandler.handlerException(e);
                }
            }
        });
    }

    @Override
    public void initTitle() {
        setTitle(R.string.shop_add);
        // The cancel action with its icon is the way back out, and it is handled by goBack.
        showCancel();
        setNegativeImg(R.drawable.ico_cancel);
    }

    @Override
    public void onClick(View v) {
          switch (v.getId()){
              case R.id.btn_confirm:
                  // The keyboard is hidden first, then the bind request starts from the current
                  // field values.
                  SystemUtil.hideKeyboard(context,userPwdInput);
                  addShop();
                  break;
          }
        // super.onClick runs for every click, including confirm, so the base view still handles
        // its own title buttons.
        super.onClick(v);
    }

    private void shopAleadyBund(){
        // This is called from the worker thread, so it posts to the UI thread before touching the
        // boxes.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBox.hide();
                messageBox.show(context.getString(R.string.shop_add_aleady_bund),context.getString(R.string.btn_sure));
                // The listener is set after show and replaces any earlier one. Confirming rebinds
                // through changeBindWorkShop.
                messageBox.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeBindWorkShop();
                    }
                });
            }
        });
    }

    private void changeBindWorkShop(){
        // The form is read again when confirm is pressed, and the same checks as addShop run
        // before any request.
        final String shopCode=serverIpInput.getText().toString();
        final String userName=userNameInput.getText().toString();
        Assert.isNotBlank(userName,context.getString(R.string.enter_wname));
        final String userPwd = userPwdInput.getText().toString();
        Assert.isNotBlank(userPwd,context.getString(R.string.enter_pword));
        // The message box is hidden before the progress box is shown, so only one is on screen.
        messageBox.hide();
        progressBox.show();
        ThreadUtils.run(new Runnable() {

            @Override
            public void run() {
                try {
                    String time=cloudTaskService.getCurrentTime();
                    // This uses the same hash and time scheme as addShop. There is no bind-status
                    // check here: any non-null result counts as success.
                    final MemberUser memberUser = cloudTaskService.changeBindWorkShop(shopCode, userName, getPassMd5(userPwd, Long.valueOf(time)), time, memberId);
                    if (memberUser != null) {
                        addShopSuccess(memberUser);
                    } else {
                        toastBox.show("添加失败");
                        progressBox.hide();
                    }
                }catch(Exception e){
                    exceptionHandler.handlerException(e);
                }
            }
        });
    }

    /**
     * Runs on the UI thread. If ShopView is not registered with the UI provider, only the progress
     * box is hidden. Otherwise it hands over the bound member, marks the list for reload on return
     * and opens the detail page.
     */
    private void addShopSuccess(final MemberUser memberUser){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBox.hide();
                ShopView shopView=application.getUiProvider().getUI(ShopView.class);
                if(shopView!=null){
                    shopView.setMemberUser(memberUser);
                    shopView.setRefreshList(true);
                    shopView.showView(IViewModule.SHOP_DETAIL);
                }
            }
        });
    }

    public void clearAddShopInfo(){
        // Re-enables the inputs that initData may have locked, then clears all three fields. The
        // final setEnabled leaves confirm disabled and all three markers visible.
        serverIpInput.setEnabled(true);
        userNameInput.setEnabled(true);
        serverIpInput.setText("");
        userNameInput.setText("");
        userPwdInput.setText("");
        setEnabled();

    }

    /**
     * Prefills the form from an existing binding, as ShopDetailView does for re-adding. A
     * non-blank shop code or user name is filled in and locked without its clear icon, so normally
     * only the password is typed. Blank values leave their input as it was, and null does nothing.
     */
    public void initData(MemberUser memberUser){
        if(memberUser!=null){
            if(StringUtils.isNotBlank(memberUser.getShopCode())){
                serverIpInput.setEnabled(false);
                serverIpInput.setText(memberUser.getShopCode());
                serverIpInput.setClearIconVisible(false);
            }
            if(StringUtils.isNotBlank(memberUser.getUserName())){
                userNameInput.setEnabled(false);
                userNameInput.setText(memberUser.getUserName());
                userNameInput.setClearIconVisible(false);
            }
        }
    }

    // MD5 of the upper-cased password, hashed again together with the server time
       private String getPassMd5(String password,Long time){
        // Worked example: the password "abc1" becomes "ABC1", which is hashed and lowercased to
        // hex.
        String MD5Str= MD5Util.encode(password.toUpperCase()).toLowerCase();
        // The long time is appended as decimal digits. With time 12345, the string hashed is that
        // hex followed by "12345", and the result is lowercased again.
        String passStr=MD5Util.encode(MD5Str+time).toLowerCase();
        return passStr;
    }
}
