/*
 * Shows the detail page for one suit instance, where the waiter picks taste chips, types a
 * free-text taste, marks the item as waiting and confirms. initWithSuitInstance reads the instance
 * and rebuilds the title, chips, waiting flag, images and menu memo from the cache service, using
 * the views bound by initChildView. Each chip reports taps back through setTaste, which keeps
 * selectTaste and the chip state in step. On confirm, getTaste joins the chosen tastes and typed
 * text into one comma-separated string. That string and the waiting flag go to the ISuitInstance
 * callback, and the page then returns to the view given by backViewIndex.
 */
package com.elnolin.firewaiter.order;

import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.ImageData;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.system.bo.Taste;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.image.GlideCircleTransform;
import com.elnolin.firewaiter.order.item.AdditionTitleItem;
import com.elnolin.firewaiter.order.item.TasteItem;
import com.elnolin.firewaiter.util.SystemUtil;
import com.elnolin.ui.widget.layouts.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SuitInstanceDetail extends ActionBarView {

    private View suitInstanceDetailView;

    private LinearLayout priceContainer;
    private View priceUnderSplitView;
    private LinearLayout weightLayout;
    private LinearLayout specLayout;
    private LinearLayout makeLayout;
    private LinearLayout additionLayout;
    private LinearLayout tasteContainer;
    private CheckedTextView isWaitingCtv;
    private View isWaitingUnderView;
    private CheckedTextView isGiveCtv;
    private View isGiveUnderView;
    private EditText tasteInput;
    private Button confirmBtn;
    private FrameLayout infosFrameLayout;
    private LinearLayout imgContainer;
    private ScrollView scrollView;
    private TextView memoTxt;

    /**
     * Names of the chosen chip tastes, excluding the free-text taste; getTaste joins them in list
     * order.
     */
    private List<String> selectTaste = new ArrayList<>();
    /**
     * Taste name to its chip, filled by initTaste; a name that appears in two groups keeps the
     * later chip.
     */
    private Map<String, TasteItem> tasteItemMap = new HashMap<>();
    /**
     * View index that goBack shows; it stays -1 until initWithSuitInstance sets it.
     */
    private short backViewIndex = -1;

    /**
     * Field initializers run after the superclass constructor, so this lookup uses the platform
     * reference the superclass already holds.
     */
    private ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);

    private ISuitInstance suitInstanceInterface;

    private Instance suitInstance;

    public SuitInstanceDetail(FireWaiterApplication platform, LayoutInflater inflater, MainActivity context, FrameLayout mainContainer, IViewModule viewModule) {
        super(platform, inflater, context, mainContainer, viewModule);
    }

    /**
     * suitInstance must be non-null, since it is dereferenced right away. If the menu is not in
     * the cache, the memo is hidden.
     */
    public void initWithSuitInstance(Instance suitInstance,ISuitInstance suitInstanceInterface,short backViewIndex){
        this.suitInstance=suitInstance;
        this.suitInstanceInterface=suitInstanceInterface;
        this.backViewIndex=backViewIndex;
        // initTitle, initTaste and initImageView all read suitInstance, so it is stored before
        // they run.
        initTitle();
        initTaste();
        initIsWaiting(suitInstance.getIsWait());
        initImageView();
        // The memo comes from the cached menu. A missing menu or blank memo hides the label and
        // clears text left from a previously shown instance.
        Menu currentMenu=cacheService.getMenuById(suitInstance.getMenuId());
        if (currentMenu!=null){
            String memo=currentMenu.getMemo();
            if (StringUtils.isNotBlank(memo)) {
                memoTxt.setVisibility(View.VISIBLE);
                memoTxt.setText(memo);
            }else{
                memoTxt.setVisibility(View.GONE);
                memoTxt.setText("");
            }
        }else{
            memoTxt.setVisibility(View.GONE);
            memoTxt.setText("");
        }
    }

    @Override
    public View initChildView() {
        suitInstanceDetailView=inflater.inflate(R.layout.menu_detail_view, null);
        scrollView= (ScrollView) suitInstanceDetailView.findViewById(R.id.scrollView);
        priceContainer= (LinearLayout) suitInstanceDetailView.findViewById(R.id.price_container);
        priceUnderSplitView=suitInstanceDetailView.findViewById(R.id.price_under_view);
        weightLayout= (LinearLayout) suitInstanceDetailView.findViewById(R.id.layout_weight);
        specLayout= (LinearLayout) suitInstanceDetailView.findViewById(R.id.layout_spec);
        makeLayout= (LinearLayout) suitInstanceDetailView.findViewById(R.id.layout_make);
        additionLayout= (LinearLayout) suitInstanceDetailView.findViewById(R.id.layout_addition);
        isWaitingCtv= (CheckedTextView) suitInstanceDetailView.findViewById(R.id.ctv_isWaiting);
        isWaitingUnderView=suitInstanceDetailView.findViewById(R.id.isWaiting_under_view);
        isGiveCtv= (CheckedTextView) suitInstanceDetailView.findViewById(R.id.ctv_isGive);
        isGiveUnderView=suitInstanceDetailView.findViewById(R.id.isGive_under_view);
        confirmBtn= (Button) suitInstanceDetailView.findViewById(R.id.button_confirm);
        infosFrameLayout= (FrameLayout) suitInstanceDetailView.findViewById(R.id.info_id);
        tasteInput= (EditText) suitInstanceDetailView.findViewById(R.id.input_memo);
        tasteContainer= (LinearLayout) suitInstanceDetailView.findViewById(R.id.layout_memo_container);
        imgContainer= (LinearLayout) suitInstanceDetailView.findViewById(R.id.layout_img);
        memoTxt= (TextView) suitInstanceDetailView.findViewById(R.id.txt_memo);
        // Sections this page never uses (price, weight, spec, make, addition, give and info) are
        // hidden once, right after inflating.
        initVisible();
        return suitInstanceDetailView;
    }

    private void initVisible(){
        priceContainer.setVisibility(View.GONE);
        priceUnderSplitView.setVisibility(View.GONE);
        weightLayout.setVisibility(View.GONE);
        specLayout.setVisibility(View.GONE);
        makeLayout.setVisibility(View.GONE);
        additionLayout.setVisibility(View.GONE);
        isGiveCtv.setVisibility(View.GONE);
        isGiveUnderView.setVisibility(View.GONE);
        infosFrameLayout.setVisibility(View.GONE);
        // The free-text taste is capped at 20 characters.
        tasteInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    @Override
    public void goBack() {
        viewModule.showView(backViewIndex);
    }

    @Override
    public void initTitle() {
        // With no instance yet, the title is left unchanged. Otherwise the title is the instance
        // name followed by the suit-instance label, the negative button reads cancel and the
        // positive button is hidden.
        if (suitInstance!=null){
            setTitle(String.format("%s%s", suitInstance.getName(), application.getString(R.string.suit_instance)));
            showNegativeImg(0);
            setNegativeValue(application.getString(R.string.cancel));
            showPositive(View.INVISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The inflated page is shown or hidden along with the base view.
        suitInstanceDetailView.setVisibility(visibility);
    }

    @Override
    protected void initButtonEvent() {
        super.initButtonEvent();
        confirmBtn.setOnClickListener(this);
        isWaitingCtv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            // CheckedTextView does not extend Button, so at most one branch matches a click.
            if (v instanceof Button) {
                Button btn = (Button) v;
                if (btn == confirmBtn) {
                    SystemUtil.hideKeyboard(context,tasteInput);
                    //To finish setting suitInstance
                    finishOrderInstance();
                }
            } else if (v instanceof CheckedTextView) {
                CheckedTextView btn = (CheckedTextView) v;
                if (btn == isWaitingCtv) {
                    // Toggling only changes the checkbox; the flag is read when confirm is
                    // pressed.
                    isWaitingCtv.toggle();
                }
            }
        } catch (Throwable t) {
            // Any failure in the click handling goes to the shared exception handler instead of
            // propagating.
            exceptionHandler.handlerException(t);
        }
    }

    private void initIsWaiting(Short isWait) {
        // Calling equals on Base.TRUE lets a null isWait count as not waiting.
        if (Base.TRUE.equals(isWait)) {
            isWaitingCtv.setChecked(true);
        } else {
            isWaitingCtv.setChecked(false);

        }
    }
    protected void initTaste()  {
        // Chips, map and selection are cleared first so tastes from the previously shown instance
        // do not carry over.
        selectTaste.clear();
        tasteItemMap.clear();
        tasteContainer.removeAllViews();
        List<String> tempLists = new ArrayList<>();
        String tempTaste=suitInstance.getTaste();
        if (StringUtils.isNotBlank(tempTaste)) {
            if (tempTaste.contains(",")) {
                // The stored taste is comma-separated: "spicy,no onion" becomes [spicy, no onion],
                // while "spicy" becomes [spicy].
                String[] splitTastes = tempTaste.split(",");
                for (String taste : splitTastes) {
                    tempLists.add(taste);
                }
            } else {
                tempLists = new ArrayList<>();
                tempLists.add(suitInstance.getTaste());
            }
            // selectTaste now refers to the same list as tempLists, so the removals below affect
            // both.
            selectTaste = tempLists;
        }
        // One titled FlowLayout of chips is built per taste kind of the instance's kind menu.
        List<KindTaste> kindTastes = cacheService.getKindTasteByKindMenuId(suitInstance.getKindMenuId());
        FlowLayout flowLayout;
        if (kindTastes != null && !kindTastes.isEmpty()) {
            for (int i = 0; i < kindTastes.size(); i++) {
                KindTaste kindTaste = kindTastes.get(i);
                AdditionTitleItem tasteTitleItem = new AdditionTitleItem(platform, context, inflater);
                tasteTitleItem.initDataItem(kindTaste.getName());
                tasteContainer.addView(tasteTitleItem.getItemView());
                flowLayout = new FlowLayout(application);
                List<Taste> tastes = cacheService.getTasteByKindTasteId(kindTaste.getId());
                if (tastes != null && !tastes.isEmpty()) {
                    for (Taste kindTasteItem : tastes) {
                        TasteItem tasteItem = new TasteItem(application, inflater, context);
                        tasteItem.initDataView(kindTasteItem, this);
                        flowLayout.addView(tasteItem.getView());
                        tasteItemMap.put(kindTasteItem.getName(), tasteItem);
                    }
                }
                tasteContainer.addView(flowLayout);
            }
        }
        // Tastes under kind id "-1" are gathered into a final group titled with the "other"
        // string.
        List<Taste> otherTastes = cacheService.getTasteByKindTasteId("-1");
        if (otherTastes != null && !otherTastes.isEmpty()) {
            AdditionTitleItem tasteTitleItem = new AdditionTitleItem(platform, context, inflater);
            tasteTitleItem.initDataItem(context.getString(R.string.other));
            tasteContainer.addView(tasteTitleItem.getItemView());
            flowLayout = new FlowLayout(application);
            for (Taste taste : otherTastes) {
                TasteItem tasteItem = new TasteItem(application, inflater, context);
                tasteItem.initDataView(taste, this);
                flowLayout.addView(tasteItem.getView());
                tasteItemMap.put(taste.getName(), tasteItem);
            }
            tasteContainer.addView(flowLayout);
        }
        if (tempLists != null && !tempLists.isEmpty()) {
            if (!tasteItemMap.isEmpty()) {
                // A last entry that matches no chip name is treated as free text. It moves into
                // the input box and is dropped from selectTaste, so getTaste does not add it
                // twice. Example: "spicy,no onion" with only a spicy chip leaves selectTaste as
                // [spicy] and shows "no onion" in the input.
                if (!tasteItemMap.containsKey(tempLists.get(tempLists.size() - 1))) {
                    tasteInput.setText(tempLists.get(tempLists.size() - 1));
                    if (StringUtils.isNotBlank(tempLists.get(tempLists.size() - 1))) {
                        // Place the cursor at the end of the restored text.
                        tasteInput.setSelection(tempLists.get(tempLists.size() - 1).length());
                    }
                    selectTaste.remove(tempLists.get(tempLists.size() - 1));
                } else {
                    tasteInput.setText(null);
                }
                for (int i = 0; i < tempLists.size(); i++) {
                    // Entries that match chip names are shown as selected chips.
                    if (tasteItemMap.containsKey(tempLists.get(i))) {
                        tasteItemMap.get(tempLists.get(i)).setSelect(true);
                    }
                }
            } else {
                // With no chips at all, the last entry still goes to the input box and the earlier
                // entries stay selected by name only.
                tasteInput.setText(tempLists.get(tempLists.size() - 1));
                if (StringUtils.isNotBlank(tempLists.get(tempLists.size() - 1))) {
                    tasteInput.setSelection(tempLists.get(tempLists.size() - 1).length());
                }
                selectTaste.remove(tempLists.get(tempLists.size() - 1));
            }
        } else {
            tasteInput.setText(null);
        }

    }

    /**
     * Toggles the chip's taste name in selectTaste and mirrors the state on the chip, so repeated
     * taps alternate. A chip with no taste is shown unselected.
     */
    public void setTaste(TasteItem tasteItem) {
        if (tasteItem != null) {
            if (selectTaste != null && tasteItem.getTaste() != null) {
                if (selectTaste.contains(tasteItem.getTaste().getName())) {
                    selectTaste.remove(tasteItem.getTaste().getName());
                    tasteItem.setSelect(false);
                } else {
                    selectTaste.add(tasteItem.getTaste().getName());
                    tasteItem.setSelect(true);
                }
            } else {
                tasteItem.setSelect(false);
            }
        }
    }

    private void finishOrderInstance(){
        try {
            // The checkbox becomes Base.TRUE or Base.FALSE. goBack runs only when the callback
            // does not throw.
            suitInstanceInterface.finishSetSuitInstanceInfo(getTaste(),isWaitingCtv.isChecked()?Base.TRUE:Base.FALSE);
            goBack();
        } catch (Exception e) {
            exceptionHandler.handlerException(e);
        }
    }

    private String getTaste() {
        // Selected names are joined with commas and non-blank input is appended last. [spicy,
        // mild] with input "no ice" gives "spicy,mild,no ice". The same list with blank input
        // gives "spicy,mild", and nothing selected with blank input gives an empty string.
        StringBuffer sb = new StringBuffer();
        if (selectTaste != null && !selectTaste.isEmpty()) {
            if (StringUtils.isNotBlank(tasteInput.getText().toString())) {
                for (String taste : selectTaste) {
                    sb.append(taste).append(",");
                }
                sb.append(tasteInput.getText().toString());
            } else {
                for (int i = 0; i < selectTaste.size(); i++) {
                    String taste = selectTaste.get(i);
                    if (i == selectTaste.size() - 1) {
                        sb.append(taste);
                    } else {
                        sb.append(taste).append(",");
                    }
                }
            }
        } else {
            if (StringUtils.isNotBlank(tasteInput.getText().toString())) {
                sb.append(tasteInput.getText().toString());
            }
        }
        return sb.toString();
    }

    private void initImageView() {
        // Cleared first so images from a previously shown instance are not kept.
        imgContainer.removeAllViews();
        List<ImageData> imageDatas = cacheService.getMenuDetailImageByMenuId(suitInstance.getMenuId());
        if (imageDatas != null && !imageDatas.isEmpty()) {
            for (ImageData imageData : imageDatas) {
                String imgUrl = String.format("http://%s/upload_files/%s", imageData.getServer(), imageData.getPath());
                // Entries without both a server and a path are skipped; the URL built above is
                // used only for entries that pass.
                if (imageData.getServer() != null && imageData.getPath() != null && !imageData.getServer().isEmpty() && !imageData.getPath().isEmpty()) {
                    ImageView imageView = initImageSize();
                    // Each image loads asynchronously into its own view with the ROUND variant of
                    // GlideCircleTransform.
                    Glide.with(context).load(imgUrl).transform(new BitmapTransformation[]{new GlideCircleTransform(context, 2, GlideCircleTransform.GlideTransType.ROUND)}).into(imageView);
                    imgContainer.addView(imageView);
                }
            }
        }
    }

    private ImageView initImageSize() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams;
        int imageWidth;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width is the shorter screen side minus 10 dp, and the height is two thirds of the
        // width. For example, a 1080x1920 screen at density 3 gives 1050 by 700 pixels.
        imageWidth = (int) (((dm.widthPixels <= dm.heightPixels) ? dm.widthPixels : dm.heightPixels) - 10 * dm.density);
        layoutParams = new ViewGroup.LayoutParams(imageWidth, imageWidth * 2 / 3);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }
}
