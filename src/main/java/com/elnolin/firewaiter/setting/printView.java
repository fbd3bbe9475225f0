/*
 * Printer settings screen: the user edits the printer IP, picks a paper width and a
 * characters-per-line count from a list tied to that width, toggles three print options, and can
 * send a test print. initDataView fills the fields from the platform's SystemPrinter and print
 * flags. onClick opens the shared OptionBox, and selectOption writes the choice back, using
 * currentItemIndex to know which list was open. On goBack the fields are compared with the stored
 * values, and only if something differs does uploadSettings send the changes on a background
 * thread. It then copies them into SystemPrinter and the platform when the server call returns
 * true.
 */
package com.elnolin.firewaiter.setting;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnolin.eatery.SystemPrinter;
import com.elnolin.eatery.vo.NameItemVO;
import com.elnolin.embed.listener.OnClickListenerProxy;
import com.elnolin.embed.message.ICloudMessageService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ArrayUtils;
import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.ActionBarSrcollView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IOptionSelect;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.common.OptionBox;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.common.ToastBox;
import com.elnolin.firewaiter.module.SettingModule;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.mobile.task.util.ParseContentUtils;
import com.elnolin.mobile.task.vo.PrintTest;
import com.elnolin.task.bo.FireCloudTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class printView extends ActionBarSrcollView implements IOptionSelect {

    private Button heightBtn;
    private Button wordNumBtn;
    private TextView heightTxt; // 打印机纸宽度
    private TextView wordTxt; //单行占多少字

    /**
     * Fallback list, the union of the three width-specific lists, returned by getWordNums when
     * currentWidth matches none of the known label ids.
     */
    private static final String[] wordNums = new String[]{"32",
            "33", "38", "40", "42", "48", "64"};

    private static final String[] wordNums58 = new String[]{"32",
            "33"};
    private static final String[] wordNums76 = new String[]{"38",
            "40", "42",};
    private static final String[] wordNums80 = new String[]{"40",
            "42", "48", "64"};

    /**
     * HEIGHT and WORDNUM tag which option list is open. currentItemIndex starts at 0, and while it
     * is 0 selectOption ignores any choice.
     */
    private static final short HEIGHT = 1;
    private static final short WORDNUM = 2;
    private short currentItemIndex = 0;
    /**
     * Holds the option id of the chosen paper width, not the displayed text. initDataView changes
     * it only for 58mm, 76mm or 80mm and otherwise keeps the previous value.
     */
    private String currentWidth = "label_w58";

    private EditText ipInput;

    private CheckedTextView checkedTextView; // 来单自动打印
    private CheckedTextView changeSeatPrint; // 转台打印
    private CheckedTextView cancelInstancePrint; // 退菜单打印
    private Button printTestBtn; // 打印测试按钮

    /**
     * Both flags are recomputed in goBack just before uploadSettings, whose background task reads
     * them to decide which requests to send.
     */
    private boolean hasPrintChange = false; // 标志是否改变过打印功能设置
    private boolean hasUserSettingChange = false; // 标志是否改变过用户设置

    private OptionBox optionBox;
    private ICloudTaskService cloudTaskService;
    private ICloudConfigService cloudConfigService;

    private SharedPreferences sp;

    private ProgressBox progressBox;
    private ICloudMessageService cloudMessageService;

    private ToastBox toastBox;

    public printView(FireWaiterApplication application,
                     LayoutInflater inflater, MainActivity context,
                     FrameLayout mainContainer, SettingModule viewCallback) {
        super(application, inflater, context, mainContainer, viewCallback);
        sp = ShareUtils.getSP(application);
        this.toastBox = application.getMainBoxRegister().getToastBox();
        this.optionBox = application.getMainBoxRegister()
                .getOptionBox();
        this.cloudTaskService = this.platform.getBeanFactory().getBean(
                ICloudTaskService.class);
        this.cloudConfigService = this.platform.getBeanFactory().getBean(
                ICloudConfigService.class);
        this.progressBox = application.getMainBoxRegister().getProgressBox();
        this.cloudMessageService = this.platform.getBeanFactory().getBean(
                ICloudMessageService.class);
    }

    @Override
    public View initChildView() {
        View view = inflater.inflate(R.layout.setting_print_view, null);
        this.ipInput = (EditText) view.findViewById(R.id.input_ip);
        this.heightBtn = (Button) view.findViewById(R.id.btn_height);
        this.heightTxt = (TextView) view.findViewById(R.id.txt_height);
        this.wordNumBtn = (Button) view.findViewById(R.id.btn_word_num);
        this.wordTxt = (TextView) view.findViewById(R.id.txt_word_num);
        this.checkedTextView = (CheckedTextView) view.findViewById(R.id.checkedTextView);
        this.printTestBtn = (Button) view.findViewById(R.id.btn_printtest);

        this.changeSeatPrint = (CheckedTextView) view.findViewById(R.id.ctv_printChangeSeat);
        this.cancelInstancePrint = (CheckedTextView) view.findViewById(R.id.ctv_printCancleInstance);
        return view;
    }

    @Override
    protected void initButtonEvent() {
        // The width and word-count buttons go to this class's onClick, which first passes the
        // click to the superclass handler.
        super.initButtonEvent();
        this.heightBtn.setOnClickListener(this);
        this.wordNumBtn.setOnClickListener(this);
        this.checkedTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggling only changes the box; nothing is stored until goBack compares it with
                // the platform flags.
                checkedTextView.toggle();
            }
        });

        this.changeSeatPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeSeatPrint.toggle();
            }
        });

        this.cancelInstancePrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelInstancePrint.toggle();
            }
        });

        this.printTestBtn.setOnClickListener(new OnClickListenerProxy(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The progress box is shown before the background work starts. This task
                        // hides it only when an exception is caught; otherwise it stays up until
                        // hideProgressBox or goBack hides it.
                        progressBox.show(context.getString(R.string.print_test_ing));
                        ThreadUtils.run(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    SystemPrinter systemPrinter = platform.getSystemPrinter();
                                    String ip = ipInput.getText().toString();
                                    systemPrinter.getPort();
                                    // The character count starts from the stored width and is
                                    // overridden by the field when that is not blank. For example,
                                    // a field showing "42" tests 42 per line before anything is
                                    // saved; the IP also comes from the unsaved field.
                                    int charNum = systemPrinter.getCharWidth();
                                    if (StringUtils.isNotBlank(wordTxt.getText().toString())) {
                                        charNum = Integer.parseInt(wordTxt.getText().toString());
                                    }
                                    PrintTest printTest = new PrintTest(ip, Integer.valueOf(charNum), platform.getOpUserId());
                                    FireCloudTask fireCloudTask = cloudMessageService.printTest("-1", platform.getOpUserId(), "", "", "", ParseContentUtils.writeValueAsString(printTest, platform.getObjectMapper()));
                                    // The returned task is passed to the activity's cloud task
                                    // map; a null result is skipped.
                                    if (fireCloudTask != null) {
                                        context.refreshCloudTaskMap(fireCloudTask);
                                    }
                                } catch (Exception e) {
                                    exceptionHandler.handlerException(e);
                                    progressBox.hide();
                                }
                            }
                        });
                    }
                }, exceptionHandler));

    }

    @Override
    public void initTitle() {
        this.setTitle(R.string.print_setting);
        this.showBack();
    }

    /**
     * A character width of 0 or less shows as an empty field. The paper width string is mapped to
     * its option id, e.g. "76mm" gives label_w76, so the word-count list then offers 38, 40 and
     * 42.
     */
    public void initDataView() {
        SystemPrinter systemPrinter = platform.getSystemPrinter();
        String ip = systemPrinter.getPrinterIp();
        String paper_width = systemPrinter.getPaperWidth();
        int charWidth = systemPrinter.getCharWidth();

        String word_num = "";
        if (charWidth > 0) {
            word_num = Integer.toString(systemPrinter.getCharWidth());
        }
        ipInput.setText(ip);
        // The cursor is moved to the end of the IP. This is skipped for a blank IP, which also
        // avoids calling length on null.
        if (StringUtils.isNotBlank(ip)) {
            ipInput.setSelection(ip.length());
        }
        if (paper_width != null) {
            if (paper_width.equals("58mm")) {
                currentWidth = "label_w58";
            } else if (paper_width.equals("76mm")) {
                currentWidth = "label_w76";
            } else if (paper_width.equals("80mm")) {
                currentWidth = "label_w80";
            }
        }
        // Shows the stored paper width string as is; hasPrintSettingChanged later compares this
        // text with getPaperWidth.
        this.heightTxt.setText(paper_width);
        this.wordTxt.setText(word_num);
        this.checkedTextView.setChecked(this.platform.getIsAutoPrintOrder()); // 初始化自动打印功能

        this.changeSeatPrint.setChecked(this.platform.isPrintChangeSeat());
        this.cancelInstancePrint
                .setChecked(this.platform.isPrintCancelInstance());
    }

    @Override
    public void goBack() {
        // If a test print's progress box is up, back only dismisses it and stays on this screen.
        if (progressBox.isVisibility()) {
            progressBox.hide();
        } else {
            SystemUtil.hideKeyboard(context, this.ipInput);
            // The flags are set before uploadSettings because its background runnable reads these
            // fields rather than taking arguments.
            this.hasPrintChange = this.hasPrintSettingChanged();
            this.hasUserSettingChange = this.hasUserSettingsChanged();
            if (this.hasPrintChange || this.hasUserSettingChange) {
                // 当没有改变任何打印功能设置时不做任何请求
                this.uploadSettings();
            }
            // Navigation happens at once and does not wait for the upload to finish.
            this.viewModule.showView(IViewModule.SETTING_VIEW);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v instanceof Button) {
            Button btn = (Button) v;
            // Buttons are matched by reference; any other button is handled only by the superclass
            // onClick.
            if (btn == this.heightBtn) {
                this.currentItemIndex = HEIGHT;
                NameItemVO[] nameItems = this.getLabelModels();
                this.optionBox.setTitle(context.getString(R.string.print_labal_width));
                // currentWidth is passed as the selected id, so the box preselects the current
                // paper width.
                String selectId = this.currentWidth;
                this.optionBox.initWithNameItems(this.application,
                        this.viewModule, ArrayUtils.arrayToList(nameItems), selectId, IViewModule.PRINT_VIEW,
                        this);
                this.optionBox.show();
                this.context.setCurrentView(this.optionBox);
            } else if (btn == this.wordNumBtn) {
                this.currentItemIndex = WORDNUM;
                // The choices depend on the current width, e.g. label_w80 offers 40, 42, 48 and
                // 64. The field text is the selected id, so a blank field preselects nothing.
                String[] wordNums = this.getWordNums();
                List<NameItemVO> nameItems = new ArrayList<NameItemVO>();
                for (String wordNum : wordNums) {
                    NameItemVO nameItemVO = new NameItemVO(wordNum, wordNum);
                    nameItems.add(nameItemVO);
                }
                this.optionBox.setTitle(context.getString(R.string.print_labal_wordnum));
                String selectId = this.wordTxt.getText().toString();
                this.optionBox.initWithNameItems(this.application,
                        this.viewModule, nameItems, selectId, IViewModule.PRINT_VIEW,
                        this);
                this.optionBox.show();
                this.context.setCurrentView(this.optionBox);
            }
        }

    }

    @Override
    public void selectOption(NameItemVO nameItem) {
        // The width text gets the option's display name while currentWidth gets its id. Picking a
        // different width clears the word count, since the old count may not be in the new list:
        // 58mm with 33, then 80mm, leaves it blank. Picking the same width keeps the count.
        if (HEIGHT == this.currentItemIndex) {
            this.heightTxt.setText(nameItem.getName());
            if (!nameItem.getId().equals(this.currentWidth)) {
                this.wordTxt.setText("");
            }
            this.currentWidth = nameItem.getId();
        } else if (WORDNUM == this.currentItemIndex) {
            this.wordTxt.setText(nameItem.getName());
        }
    }

    private NameItemVO[] getLabelModels() {
        // These ids match the ones initDataView maps from 58mm, 76mm and 80mm, and the ones
        // getWordNums tests.
        NameItemVO[] labelModels = new NameItemVO[]{
                new NameItemVO("label_w58", context.getString(R.string.print_lab1)),
                new NameItemVO("label_w76", context.getString(R.string.print_lab2)),
                new NameItemVO("label_w80", context.getString(R.string.print_lab3))};
        return labelModels;
    }

    private String[] getWordNums() {
        if (this.currentWidth != null) {
            if (this.currentWidth.equals("label_w58")) {
                return wordNums58;
            } else if (this.currentWidth.equals("label_w76")) {
                return wordNums76;
            } else if (this.currentWidth.equals("label_w80")) {
                return wordNums80;
            }
        }
        return wordNums;
    }

    /**
     * 隐藏打印测试的进度弹窗
     */
    public void hideProgressBox() {
        // Checks for null and visibility first, so a call while nothing is shown does nothing.
        if (this.progressBox != null && this.progressBox.isVisibility()) {
            this.progressBox.hide();
        }
    }

    /**
     * 上传改变的打印和用户设置 .
     */
    private void uploadSettings() {
        // The printer and user-setting uploads are independent, each sent only when its flag is
        // set. Local values change only when that call returns true, so after a failed call the
        // stored values still differ from the fields and the next goBack uploads again.
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                if (hasPrintChange) { // 当有打印设置改变才做相应请求
                    String ip = ipInput.getText().toString().trim();
                    String paperWidth = heightTxt.getText().toString().trim();
                    String lineNum = wordTxt.getText().toString().trim();
                    boolean isSuccess = cloudTaskService.uploadUserPrinter(
                            platform.getOpUserId(),
                            platform.getEntityId(), ip, paperWidth, lineNum);
                    if (isSuccess) {
                        SystemPrinter systemPrinter = platform.getSystemPrinter();
                        systemPrinter.setPrinterIp(ip);
                        systemPrinter.setPaperWidth(paperWidth);
                        // A blank word count leaves the stored character width unchanged, and
                        // parseInt is not reached.
                        if (StringUtils.isNotBlank(lineNum)) {
                            systemPrinter.setCharWidth(Integer.parseInt(lineNum));
                        }
                        systemPrinter.setPrinterIp(ip);
                    }
                }
                if (hasUserSettingChange) { // 当用户设置改变时才做相应的用户请求
                    // Each option is sent as "1" when its box is checked and "0" otherwise.
                    String singlePrintMenu = "0";
                    String backDishPrintMenu = "0";
                    String turnTablesPrintMenu = "0";
                    if (checkedTextView.isChecked()) { // 来单自动打印
                        singlePrintMenu = "1";
                    }
                    if (cancelInstancePrint.isChecked()) { // 退菜打印
                        backDishPrintMenu = "1";
                    }
                    if (changeSeatPrint.isChecked()) { // 转台打印
                        turnTablesPrintMenu = "1";
                    }
                    boolean isSuccess = cloudTaskService.uploadUserSettings(
                            platform.getOpUserId(),
                            platform.getEntityId(),
                            singlePrintMenu, backDishPrintMenu,
                            turnTablesPrintMenu);
                    if (isSuccess) {
                        platform.setIsAutoPrintOrder(checkedTextView
                                .isChecked()); // 初始化自动打印功能
                        platform.setPrintChangeSeat(changeSeatPrint
                                .isChecked());
                        platform.setPrintCancelInstance(cancelInstancePrint
                                .isChecked());
                    }
                }
            }
        }, exceptionHandler);
    }

    /**
     * 是否改变了用户设置
     */
    private boolean hasUserSettingsChanged() {
        // True when any of the three check boxes differs from its platform flag.
        return this.checkedTextView.isChecked() != this.platform
                .getIsAutoPrintOrder()
                || this.changeSeatPrint.isChecked() != this.platform
                .isPrintChangeSeat()
                || this.cancelInstancePrint.isChecked() != this.platform
                .isPrintCancelInstance();
    }

    /**
     * 是否改变了打印设置
     */
    private boolean hasPrintSettingChanged() {
        // The fields are trimmed and compared with the stored values; the character width is
        // compared as its decimal string, so a stored 48 with a field of "48" counts as unchanged.
        String printIp = this.ipInput.getText().toString().trim();
        String paperWidth = this.heightTxt.getText().toString().trim();
        String lineNum = this.wordTxt.getText().toString().trim();
        return !printIp.equals(this.platform.getSystemPrinter()
                .getPrinterIp())
                || !paperWidth.equals(this.platform.getSystemPrinter()
                .getPaperWidth())
                || !lineNum
                .equals(Integer.toString(this.platform.getSystemPrinter()
                        .getCharWidth()));
    }
}
