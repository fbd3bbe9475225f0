/*
 * Lists the member's customer reviews in pages of 20 below a report header, or shows an
 * empty-state layout when the given count is zero. initData starts a fresh load through initList.
 * Pulling at the end of the list calls getReviews again for the next page. getReviews fetches
 * through ICloudTaskService off the calling thread. Back on the UI thread it appends rows,
 * advances page, stops the pull indicator and hides the progress box. The reviews list, adapter
 * and page counter are state shared by these steps.
 */
package com.elnolin.firewaiter.setting;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.firewaiter.ActionBarView;
import com.elnolin.firewaiter.FireWaiterApplication;
import com.elnolin.firewaiter.IViewModule;
import com.elnolin.firewaiter.R;
import com.elnolin.firewaiter.activity.MainActivity;
import com.elnolin.firewaiter.adapter.WaiterReviewsAdapter;
import com.elnolin.firewaiter.common.ProgressBox;
import com.elnolin.firewaiter.pull.PullToRefreshBase;
import com.elnolin.firewaiter.pull.PullToRefreshListView;
import com.elnolin.firewaiter.report.item.ReportHeadLayout;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.waiter.bo.WaiterReviews;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluationView extends ActionBarView {

    /**
     * Next page to request, counting from 1. initList resets it to 1, and it only advances after a
     * non-empty page arrives for the matching request.
     */
    private int page = 1;
    /**
     * Rows asked for per request. An empty reply leaves page unchanged, so the next pull asks for
     * the same page again.
     */
    private static final int PAGE_SIZE = 20;
    private ListView listView;
    private ReportHeadLayout headLayout;
    private LinearLayout noEvalLayout;
    private ICloudTaskService cloudTaskService;
    private String memberId;
    private PullToRefreshListView pullToRefreshListView;
    private List<WaiterReviews> reviews;
    private WaiterReviewsAdapter reviewsAdapter;
    private ProgressBox progressBox;

    public MyEvaluationView(FireWaiterApplication application,
                            LayoutInflater inflater, MainActivity context,
                            FrameLayout mainContainer, IViewModule viewModule) {
        super(application, inflater, context, mainContainer, viewModule);
        cloudTaskService = application.getPlatform().getBeanFactory().getBean(ICloudTaskService.class);
        progressBox = application.getMainBoxRegister().getProgressBox();
        memberId=application.getMemberId();
    }

    @Override
    public void goBack() {
        viewModule.showView(IViewModule.SETTING_VIEW);
    }

    @Override
    public View initChildView() {
        View view = inflater.inflate(R.layout.setting_evaluation_view, null);
        noEvalLayout = (LinearLayout) view.findViewById(R.id.layout_no_evaluation);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_listview);
        // Only a pull at the end of the list triggers a refresh, so each pull loads the next page
        // rather than reloading the first.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = pullToRefreshListView.getRefreshableView();
        // An empty BitmapDrawable as selector means pressed rows get no highlight.
        listView.setSelector(new BitmapDrawable());
        initListView();
        return view;
    }

    private void initListView() {
        reviews = new ArrayList<WaiterReviews>();
        reviewsAdapter = new WaiterReviewsAdapter(context, reviews);
        listView.setAdapter(reviewsAdapter);
        headLayout = new ReportHeadLayout(context, platform);
        // The header sits above the review rows; its own data is loaded by initData.
        listView.addHeaderView(headLayout.getItemView());
    }

    @Override
    protected void initButtonEvent() {
        super.initButtonEvent();
        // This relies on pullToRefreshListView having been bound by initChildView.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                getReviews();
            }
        });
    }

    @Override
    public void initTitle() {
        setTitle(R.string.my_evaluation);
        showBack();
    }

    public void initData(int reviewsCount) {
        // reviewsCount only picks the layout and whether to load. A count of 0 shows the
        // empty-state layout and sends no request.
        if (0 < reviewsCount) {
            noEvalLayout.setVisibility(View.GONE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
            headLayout.initData();
            initList();
        } else {
            noEvalLayout.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.GONE);
        }
    }

    private void initList() {
        if (null == reviews) {
            reviews = new ArrayList<WaiterReviews>();
        }
        // Emptying and notifying first clears the rows on screen before page 1 is fetched.
        reviews.clear();
        reviewsAdapter.notifyDataSetChanged();
        page = 1;
        // The progress box is hidden in the getReviews callback, including when the request fails.
        progressBox.show(context.getString(R.string.evaluation_load));
        getReviews();
    }

    private synchronized void getReviews() {
        // page is copied before the task starts, so the callback can tell whether initList reset
        // it meanwhile. For example, a page-3 reply that arrives after a reset to 1 is dropped.
        // synchronized covers only this scheduling, not the fetch itself.
        final int requestPage = page;
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                List<WaiterReviews> list = null;
                try {
                    // Any exception leaves list null, which the UI callback treats like an empty
                    // page.
                    list = cloudTaskService.getWaiterReviews(memberId, requestPage, PAGE_SIZE);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final List<WaiterReviews> result = list;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rows are kept only while page still names the page that was asked
                            // for. Page 1 with rows gives 2. Page 1 empty or failed stays 1.
                            if (null != result && 0 != result.size() && requestPage == page) {
                                reviews.addAll(result);
                                page = requestPage + 1;
                            }
                            // Because this runs from finally, the pull indicator and progress box
                            // are cleared after a failed or empty request too.
                            pullToRefreshListView.onRefreshComplete();
                            reviewsAdapter.notifyDataSetChanged();
                            if (progressBox != null && progressBox.isVisibility()) {
                                progressBox.hide();
                            }
                        }
                    });
                }
            }
        });
    }
}
