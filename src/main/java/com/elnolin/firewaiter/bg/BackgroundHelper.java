/*
 * Maps a stored skin key ("1" to "3") to a background drawable, a bottom-area color and an action
 * bar color, and applies the first two to the given views while remembering all three for callers.
 * The key is read through ShareUtils under "background", and a blank or unknown key falls back to
 * the first skin's resources. changeBackgroundSkin writes the key and then reloads, so each load
 * reflects what was just stored.
 */
package com.elnolin.firewaiter.bg;

import android.content.ContextWrapper;
import android.view.ViewGroup;

import com.elnolin.embed.util.ShareUtils;
import com.elnolin.firewaiter.R;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 皮肤帮助类
 */
public class BackgroundHelper {

    /**
     * 不同皮肤的背景图片
     */
    private static Map<String, Integer> bgs = new HashMap<String, Integer>();

    /**
     * 默认的背景图片
     */
    private static int DEFAULT_BG = R.drawable.bg_01;
    static {
        bgs.put("1", R.drawable.bg_01);
        bgs.put("2", R.drawable.bg_02);
        bgs.put("3", R.drawable.bg_03);
    }

    /**
     * 不同皮肤的actionbar颜色
     */
    private static Map<String, Integer> actionBarBgs = new HashMap<String, Integer>();

    /**
     * 默认的actionbar颜色
     */
    private static int DEFAULT_ACTIONBAR_BG = R.color.actionbar_bg01;

    static {
        actionBarBgs.put("1", R.color.actionbar_bg01);
        actionBarBgs.put("2", R.color.actionbar_bg02);
        actionBarBgs.put("3", R.color.actionbar_bg03);
    }
    /**
     * 不同皮肤的底部区域颜色
     */
    private static Map<String, Integer> bottomBgs = new HashMap<String, Integer>();

    /**
     * 默认的底部区域颜色
     */
    private static int DEFAULT_BOTTOM_BG = R.color.bottom01;

    static {
        bottomBgs.put("1", R.color.bottom01);
        bottomBgs.put("2", R.color.bottom02);
        bottomBgs.put("3", R.color.bottom03);
    }

    /**
     * 需要切换背景的view
     */
    private ViewGroup viewGroup;
    /**
     * 需要切换背景的view
     */
    private ViewGroup bottomView;

    /**
     * 当前使用的actionbar皮肤
     */
    private int currentActionBarBg;
    /**
     * 当前使用的皮肤
     */
    private int currentBg;
    /**
     * 当前使用的皮肤 底部颜色
     */
    private int currentBottomBg;

    private ContextWrapper contextWrapper;

    public BackgroundHelper(ContextWrapper contextWrapper, ViewGroup viewGroup, ViewGroup bottomView) {
        this.contextWrapper = contextWrapper;
        this.viewGroup = viewGroup;
        this.bottomView = bottomView;
    }

    /**
     * The current ids stay 0 until the first load, so that load sees a different id for any valid
     * stored key and applies it; bottomView stays null here, so only the main background changes.
     */
    public BackgroundHelper(ContextWrapper contextWrapper, ViewGroup viewGroup) {
        this.contextWrapper = contextWrapper;
        this.viewGroup = viewGroup;
    }

    public BackgroundHelper(ContextWrapper contextWrapper) {
        this.contextWrapper = contextWrapper;
        String background = ShareUtils.getValue(ShareUtils.getSP(contextWrapper), "background");
        // Sets only the current resource ids, so no view is touched or held by this constructor.
        if (!StringUtils.isBlank(background) && bgs.containsKey(background)) {
            currentActionBarBg = actionBarBgs.get(background);
            currentBg = bgs.get(background);
            currentBottomBg = bottomBgs.get(background);
        } else {
            currentActionBarBg = DEFAULT_ACTIONBAR_BG;
            currentBg = DEFAULT_BG;
            currentBottomBg = DEFAULT_BOTTOM_BG;
        }
    }

    public void loadBackgroundSkin() {
        String background = ShareUtils.getValue(ShareUtils.getSP(contextWrapper), "background");
        if (!StringUtils.isBlank(background) && bgs.containsKey(background)) {
            // Only the main background id is compared, so an already applied skin is not redrawn;
            // switching from "1" to "2" compares bg_01 with bg_02 and repaints both views.
            if (currentBg != bgs.get(background)) {
                viewGroup.setBackground(contextWrapper.getResources().getDrawable(
                        bgs.get(background)));
                if (bottomView != null) {
                    bottomView.setBackground(contextWrapper.getResources().getDrawable(
                            bottomBgs.get(background)));
                }
                // The action bar color is only recorded here and is not set on any view in this
                // class; callers read it through getCurrentActionBarBg.
                currentActionBarBg = actionBarBgs.get(background);
                currentBg = bgs.get(background);
                currentBottomBg = bottomBgs.get(background);
            }
        } else {
            // The fallback path has no such check and reapplies the defaults on every call.
            viewGroup.setBackground(contextWrapper.getResources().getDrawable(DEFAULT_BG));
            if (bottomView != null) {
                bottomView.setBackground(contextWrapper.getResources().getDrawable(DEFAULT_BOTTOM_BG));
            }
            currentActionBarBg = DEFAULT_ACTIONBAR_BG;
            currentBg = DEFAULT_BG;
            currentBottomBg = DEFAULT_BOTTOM_BG;
        }
    }

    /**
     * 用来改变背景的皮肤
     * 
     * @param skinName 皮肤的名字
     */
    public void changeBackgroundSkin(String skinName) {
        // The key is written first because loadBackgroundSkin reads it back from storage; in the
        // other order the old skin would be applied.
        ShareUtils.updateValue(ShareUtils.getSP(contextWrapper), "background", skinName);
        loadBackgroundSkin();
    }

    public int getCurrentActionBarBg() {
        return currentActionBarBg;
    }
    public int getCurrentBg() {
        return currentBg;
    }
    public int getCurrentBottomBg() {
        return currentBottomBg;
    }

}
