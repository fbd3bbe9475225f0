/*
 * Builds the WeChat sign-in screen inside the activity's container and runs the sign-in flow from
 * there. A tap on the confirm area starts OAuth through the Umeng social controller. If the WeChat
 * client is missing, a message box appears instead, and its confirm button routes back into
 * onClick to offer a download. After authorization the profile map becomes a WXUser and is sent to
 * the cloud service, and the returned status decides whether the activity moves to phone entry,
 * shop choice or sync. Service and parsing work runs through ThreadUtils, while UI changes are
 * posted back with runOnUiThread.
 */
package com.elnolin.firewaiter.wechat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.Log;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.security.bo.MemberUser;
import com.elnolin.embed.exception.ExceptionHandler;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewBack;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.WeChatLoginActivity;
import com.elnolin.firewaiter.common.MessageBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.weichat.bo.UserStatusInfo;
import com.elnolin.weichat.bo.WXUser;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class WeChatLoginView implements IViewBack,View.OnClickListener {

    private static final String WEICHAT_TAG = "WEICHAT_LOGIN";

    private WeChatLoginActivity context;

    private LayoutInflater inflater;

    private FrameLayout container;

    private View loginView;

    private RelativeLayout confirmLayout;

    private TextView versionTxt;
    private TextView phoneLoginTxt;

    private FireWaiterApplication application;

    private Platform platform;

    private UMSocialService mController;

    private ICloudTaskService cloudTaskService;

    private ProgressBox progressBox;

    /**
     * Set on the background thread after the profile is parsed, and read later by gotoPhonePage on
     * the UI thread, so it holds the most recently parsed user.
     */
    private WXUser wxUser;

    private ToastBox toastBox;

    private ExceptionHandler exceptionHandler;

    private MessageBox messageBox;

    /**
     * Preferences supplied by the activity; the status 3 path writes shopCode, eId and userId
     * here.
     */
    private SharedPreferences sp;

    /**
     * Stores the collaborators, pulling the toast box, message box, exception handler and platform
     * from the application, then calls init last because init needs the inflater, container and
     * platform assigned above.
     */
    public WeChatLoginView(WeChatLoginActivity context, FrameLayout container, UMSocialService controller, ICloudTaskService cloudTaskService, ProgressBox progressBox,SharedPreferences sp) {
        this.context = context;

        this.inflater = context.getLayoutInflater();

        this.container = container;

        this.application = context.getFireWaiterApplication();

        this.platform = application.getPlatform();

        this.mController = controller;

        this.cloudTaskService = cloudTaskService;

        this.progressBox = progressBox;

        this.sp = sp;

        this.toastBox = application.getMainBoxRegister().getToastBox();

        this.exceptionHandler = application.getExceptionHandler();

        this.messageBox=application.getMainBoxRegister().getMessageBox();

        this.init();
    }

    @Override
    public void init() {
        initMainView();
        initVersion();
        initButtonEvent();
    }

    @Override
    public void initMainView() {
        // Inflated without a parent and then added to the container; setVisibility shows or hides
        // this view in place.
        loginView = inflater.inflate(R.layout.wechat_login_process,null);
        confirmLayout = (RelativeLayout) loginView.findViewById(R.id.layout_confirm);
        versionTxt=(TextView)loginView.findViewById(R.id.txt_version);
        phoneLoginTxt=(TextView)loginView.findViewById(R.id.txt_phone_login);
        container.addView(loginView);
    }

    private void initButtonEvent() {
        confirmLayout.setOnClickListener(this);
        phoneLoginTxt.setOnClickListener(this);
    }

    @Override
    public void setVisibility(int visibility) {
        loginView.setVisibility(visibility);
    }

    private void initVersion() {
        versionTxt.setText("v"+platform.getVersionName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_confirm:
                // Disabled before the client check so repeated taps cannot start a second OAuth;
                // the no-client branch re-enables it at once, and each OAuth callback re-enables
                // it later.
                confirmLayout.setEnabled(false);
                if (context.getUMWXHandler().isClientInstalled()) {
                    doOauthVerify();
                } else {
                    messageBox.show(context.getString(R.string.weichat_no_client),context.getString(R.string.weichat_install_wx));
                    // Routes the message box's confirm button back to this listener, which is why
                    // btn_confirm is handled below.
                    messageBox.setConfirmListener(this);
                    confirmLayout.setEnabled(true);
                }
                break;
            case R.id.btn_confirm:
                messageBox.hide();
                // Screens wider than tall go to the in-app download module; others try to open the
                // download page through an ACTION_VIEW intent and fall back to that module if
                // starting the activity throws.
                if(isPad()){
                    context.switchMoudle(WeChatLoginActivity.MODULE_DOWNLOAD_WX);
                }else{
                    try{
                        Uri uri = Uri.parse("http://weixin.qq.com/d");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                        context.switchMoudle(WeChatLoginActivity.MODULE_DOWNLOAD_WX);
                    }


                }
                break;
            case R.id.txt_phone_login:
                gotoPhoneLoginPage();
                break;
            default:break;
        }

    }

    /**
     * Counts any display wider than tall as a tablet: 1280x800 gives true, while 800x1280 or a
     * square 1080x1080 gives false. The result follows the current orientation, not the physical
     * size.
     */
    private boolean isPad(){
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeigh = dm.heightPixels;
        if (mScreenWidth > mScreenHeigh)
        {
            return true;
        }
        return false;

    }

    /**
     * synchronized covers only showing the progress box and handing the OAuth call to a background
     * thread; the callbacks run later, outside the lock.
     */
    public synchronized void doOauthVerify() {
        progressBox.show(context.getString(R.string.weichat_authorized));
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                // UI changes inside these callbacks are posted with runOnUiThread because the call
                // itself is started from a background thread.
                mController.doOauthVerify(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Log.i(WEICHAT_TAG, "start oauth");
                    }

                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        Log.i(WEICHAT_TAG, "error oauth:" + e.getMessage());
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBox.hide();
                                toastBox.show("授权错误");
                                confirmLayout.setEnabled(true);
                            }
                        });
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA media) {
                        Log.i(WEICHAT_TAG, "complete oauth");
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the button is re-enabled here; the progress box stays up
                                // while the profile is fetched.
                                confirmLayout.setEnabled(true);
                            }
                        });
                        // Second step: fetch the WeChat profile, which arrives as a key/value map.
                        mController.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onComplete(int status, final Map<String, Object> info) {
                                // Success needs status 200 and a non-null map; anything else hides
                                // the progress box and shows an error toast.
                                if(status==200&&info!=null){
                                    progressBox.show(context.getString(R.string.weichat_login_loading));
                                    ThreadUtils.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                ObjectMapper objectMapper=platform.getObjectMapper();
                                                if(objectMapper==null){
                                                    objectMapper = new ObjectMapper();
                                                }
                                                // The map is written to JSON and read back so
                                                // Jackson fills WXUser's properties from the profile
                                                // keys; the platform's mapper is reused when it has
                                                // one.
                                                String str=objectMapper.writeValueAsString(info);
                                                Log.i(WEICHAT_TAG, str);
                                                wxUser=objectMapper.readValue(str,WXUser.class);
                                                if(wxUser!=null){
                                                    // Sex is sent as a string, and the platform's device
                                                    // id identifies the calling device.
                                                    UserStatusInfo userStatusInfo=cloudTaskService.getUserStatusInfoByWX(wxUser.getUnionid(),wxUser.getNickname(),wxUser.getHeadimgurl(), String.valueOf(wxUser.getSex()),platform.getCallDeviceId());
                                                    if(userStatusInfo!=null){
                                                        // Status chooses the next step: 0 means bad input, 1
                                                        // means no account so phone binding follows, 2 means
                                                        // an account without a shop so shop choice follows,
                                                        // and 3 means a known shop so sync follows; any
                                                        // other value is thrown.
                                                        int status=userStatusInfo.getStatus();
                                                        if(0==status){
                                                            //参数异常
                                                            String msg= "参数异常，参数不能为空";
                                                            if(StringUtils.isNotBlank(userStatusInfo.getMessage())){
                                                                msg=userStatusInfo.getMessage();
                                                            }

                                                            // Thrown exceptions reach the generic catch below
                                                            // and go to the exception handler, not to the
                                                            // load-error toast.
                                                            throw new RuntimeException(msg);

                                                        }else if(1==status){
                                                            //没有用户信息，输入手机号
                                                            gotoPhonePage();
                                                        }else if(2==status){
                                                            //无门店信息，进入门店选择页面
                                                            String memberId =userStatusInfo.getMemberId();
                                                            application.setMemberId(memberId);
                                                            // Loads the member's shop list on this background
                                                            // thread and stores it on the platform before
                                                            // switching to shop choice.
                                                            List<MemberUser> userList= cloudTaskService.getListByMemberId(memberId);
                                                            platform.setMemberUsers(userList);
                                                            gotoShopChoicePage();
                                                        }else if(3==status){
                                                            application.setMemberId(userStatusInfo.getMemberId());
                                                            // Saves shop code, entity id and user id under
                                                            // shopCode, eId and userId, the same keys the phone
                                                            // login writes.
                                                            ShareUtils.updateValue(sp, "shopCode", userStatusInfo.getShopCode());
                                                            ShareUtils.updateValue(sp, "eId", userStatusInfo.getEntityId());
                                                            ShareUtils.updateValue(sp, "userId", userStatusInfo.getUserId());

                                                            platform.setEntityId(userStatusInfo.getEntityId());
                                                            gotoShopPage();
                                                        }else{
                                                            throw new RuntimeException("未定义的参数 status="+status);
                                                        }
                                                    }
                                                }

                                            } catch (JsonParseException e) {
                                                e.printStackTrace();
                                                showLoadError();
                                            } catch (JsonMappingException e) {
                                                e.printStackTrace();
                                                showLoadError();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                showLoadError();
                                            } catch (Exception e){
                                                exceptionHandler.handlerException(e);
                                            }

                                        }
                                    });

                                }else{
                                    progressBox.hide();
                                    toastBox.show("获取微信信息发生错误");
                                    Log.i(WEICHAT_TAG, "发生错误："+status);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(WEICHAT_TAG, "cancel oauth");
                                progressBox.hide();
                                confirmLayout.setEnabled(true);
                                toastBox.show(context.getString(R.string.weichat_deauthorize));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Hands the parsed WXUser and the vercode tag to the activity before switching modules, then
     * clears any phone number left in the shared insert-phone view.
     */
    private void gotoPhonePage() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBox.hide();
                context.setWXUser(wxUser);
                context.setTag(WeChatLoginActivity.TAG_WEICHAT_VERCODE);
                context.switchMoudle(WeChatLoginActivity.MODULE_INSERT_PHONE);
                WeChatInsertPhone weichatInsertPhone = application.getUiProvider().getUI(WeChatInsertPhone.class);
                if (weichatInsertPhone != null) {
                    weichatInsertPhone.clearPhoneNum();
                }
            }
        });
    }

    private void gotoShopChoicePage() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBox.hide();
                context.gotoShopChoicePage(null);
            }
        });
    }
    private void gotoShopPage() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBox.hide();
                context.gotoSyncPage();
            }
        });
    }

    /**
     * Posted to the UI thread because it is called from the background parsing thread.
     */
    private void showLoadError() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBox.hide();
                toastBox.show("获取微信信息发生错误");
            }
        });
    }

    /**
     * Lets the activity re-enable the confirm area after a flow elsewhere ends; the null check
     * makes the call harmless if the view was not found.
     */
    public void setConfirmBtnEnable(){
        if(confirmLayout!=null){
            confirmLayout.setEnabled(true);
        }
    }

    private void gotoPhoneLoginPage(){
        context.switchMoudle(WeChatLoginActivity.MODULE_PHONE_LOGIN);
    }

    /**
     * Back from the WeChat screen closes the whole activity.
     */
    @Override
    public void goBack() {
        context.finish();
    }

}
