/*
 * Lets a user search schools by name and pick one to open its class list. Each edit of the name
 * field resets paging and pushes the text into a PublishSubject. That subject is debounced by 300
 * ms and then calls getSchoolList, while pull-to-refresh and load-more call getSchoolList directly
 * with the trimmed field text. getSchoolList fetches one page using the shared page, pageSize and
 * isRefresh fields, which each caller sets first. On success it replaces or extends schoolList,
 * which the adapter shows. The isLogin extra decides where back navigation goes and is passed on
 * to the class list.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.KeyboardUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.SchoolListBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SearchSchoolActivity extends BaseActivity {
    @BindView(R.id.studentcode_clear)
    ImageView studentcodeClear;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.school_rv)
    RecyclerView contentListRv;
    @BindView(R.id.school_name_et)
    EditText schoolNameEt;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    SwipeLoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;

    @BindView(R.id.no_data_tv)
    TextView noDataTv;

    /**
     * Renders schoolList by reference, so each change to that list is followed by
     * notifyDataSetChanged.
     */
    private CommonRecyclerAdapter mAdapter;
    private MProgressDialog mDialog;

    /**
     * Holds the keyword observer so onDestroy can dispose of it.
     */
    private CompositeDisposable mCompositeDisposable;
    private PublishSubject<String> mPublishSubject;
    private DisposableObserver<String> mDisposableObserver;

    /**
     * When isRefresh is true, the next successful reply replaces schoolList; when false, the reply
     * is appended. page is the 1-based page to request, and pageSize also decides whether more
     * pages remain.
     */
    private boolean isRefresh = true;
    private int page = 1;
    private int pageSize = 20;

    List<SchoolListBean.SchoolDetailBean> schoolList = new ArrayList<>();
    private boolean isLogin;

    /**
     * Starts the screen with isLogin as an extra, which initEvent reads back.
     */
    public static void LaunchActivity(Activity activity, boolean isLogin){
        Intent intent = new Intent(activity, SearchSchoolActivity.class);
        intent.putExtra("isLogin",isLogin);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_school);

        // Views must be bound before initEvent attaches listeners to title, schoolNameEt and
        // swipeRefreshView.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mDialog = MProgressDialog.show(this);
        initEvent();
        // Creates mPublishSubject, which startSearch needs once the user edits the field.
        initRxjava();
        initAdapter();
    }

    private void initAdapter() {
        // Each row shows the school name, and a tap opens ClassListActivity with that school and
        // the isLogin value set in initEvent.
        mAdapter = new CommonRecyclerAdapter<SchoolListBean.SchoolDetailBean>(this,schoolList,R.layout.item_school_list_layou) {
            @Override
            public void bindView(CommonRecyclerHolder holder, final SchoolListBean.SchoolDetailBean item, int position) {
                holder.setText(R.id.school_name_tv,item.getName());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClassListActivity.LaunchActivity(SearchSchoolActivity.this,item,isLogin);
                    }
                });
            }
        };
        LinearLayoutManager manager= new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        contentListRv.setLayoutManager(manager);
        contentListRv.setAdapter(mAdapter);
    }

    /**
     * Ends this screen on the main thread when an event tagged "close_app_login_activity" is
     * posted; the String payload is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "close_app_login_activity")
    private void closeActivity(String aaa){
        finish();
    }
    /**
     * @method 初始化事件
     */
    private void initEvent() {
        // isLogin falls back to false when the extra is absent.
        if (getIntent()!= null){
            isLogin = getIntent().getBooleanExtra("isLogin",false);
        }
        title.mLeftButtonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        schoolNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isRefresh = true;
                page=1;
                startSearch(editable.toString());
            }
        });

        // Refresh restarts at page 1. With a field that is blank after trimming, it only stops the
        // spinners and sends no request.
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 1;
                if (TextUtils.isEmpty(schoolNameEt.getText().toString().trim())) {

                    swipeRefreshView.setRefreshing(false);
                    swipeRefreshView.setLoadingMore(false);
                    return;
                }
                getSchoolList(schoolNameEt.getText().toString().trim());
            }
        });
        // Asks for the next page in append mode. If the request fails, onFailure steps page back
        // so a retry asks for the same page: page 2 becomes 3, then back to 2 on failure.
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                page = page+1;
                if (TextUtils.isEmpty(schoolNameEt.getText().toString().trim())) {

                    swipeRefreshView.setRefreshing(false);
                    swipeRefreshView.setLoadingMore(false);
                    return;
                }
                getSchoolList(schoolNameEt.getText().toString().trim());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeyboardUtils.hideInputSoft(this,schoolNameEt);
        if (isLogin) {
            AppLoginActivity.LaunchActivity(this);
        }else{
            finish();
        }
    }

    /**
     * debounce emits a keyword only after 300 ms with no newer one, so typing "abc" quickly gives
     * one search for "abc". switchMap drops an older keyword's inner source when a new one
     * arrives. observeOn delivers to onNext on the main thread, where getSchoolList runs.
     */
    private void initRxjava() {
        mPublishSubject = PublishSubject.create();
        mDisposableObserver = new DisposableObserver<String>() {
            // page and isRefresh were already set by afterTextChanged for this keyword.
            @Override
            public void onNext(String keyword) {
                getSchoolList(keyword);
            }

            // After onError this observer receives nothing more, so later edits start no search.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // 对被观察者（Subject） 进行一系列转换之后，再订阅给观察者
        mPublishSubject.debounce(300, TimeUnit.MILLISECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return true;

                    }
                })
                .switchMap(new Function<String,
                        ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return getSearchObservable(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDisposableObserver);

        // 管理订阅者者
        mCompositeDisposable = new CompositeDisposable();
        // Added here so clear() in onDestroy disposes of the keyword subscription.
        mCompositeDisposable.add(mDisposableObserver);
    }

    /**
     * Feeds the stream only; the request happens after the debounce.
     */
    private void startSearch(String keyword) {
        mPublishSubject.onNext(keyword);
    }

    /**
     * Wraps the keyword in a one-item source subscribed on the io scheduler, giving switchMap an
     * inner source to switch away from.
     */
    private Observable<String> getSearchObservable(final String query) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(query);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Requests page `page` of pageSize rows for keyword. bindToLifecycle ties the request to the
     * activity, and results arrive on the main thread. doFinally stops both spinners after
     * success, failure or disposal.
     */
    private void getSchoolList(final String keyword){
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getSchoolList(keyword,page,pageSize)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<SchoolListBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<SchoolListBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<SchoolListBean> bean) {
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);

                        // A reply for a keyword other than the one now in the field is outdated.
                        String current = schoolNameEt.getText().toString().trim();
                        // With "ab" in the field and a reply for "a", the reply is dropped. A
                        // blank field does not drop it here; the blank check below handles it
                        // instead.
                        if (!TextUtils.isEmpty(current) && !current.equals(keyword.trim())) {
                            return;
                        }
                        // Visibility is set from the rows the list will hold (this page, plus the
                        // earlier pages on a load-more) before the empty-field check.
                        int rows = (isRefresh ? 0 : schoolList.size()) + bean.getDatas().getRow().size();
                        noDataTv.setVisibility(rows == 0 ? View.VISIBLE : View.GONE);
                        contentListRv.setVisibility(rows != 0 ? View.VISIBLE : View.GONE);
                        // A cleared field empties the list whatever the reply holds.
                        if (TextUtils.isEmpty(schoolNameEt.getText().toString().trim())) {
                            schoolList.clear();
                            mAdapter.notifyDataSetChanged();
                            return;
                        }

                        if (isRefresh) {
                            schoolList.clear();
                        }
                        schoolList.addAll(bean.getDatas().getRow());
                        // A short page, such as 7 rows under a pageSize of 20, is treated as the
                        // last one and disables load-more. A full page of 20 enables it again.
                        if (bean.getDatas().getRow().size() < pageSize) {
                            swipeRefreshView.setLoadMoreEnabled(false);
                        } else {
                            swipeRefreshView.setLoadMoreEnabled(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // Undoes the increment made in onLoadMore. Refresh failures leave page at
                        // 1.
                        if (!isRefresh && page > 1) {
                            page = page - 1;
                        }
                        // Shows the message carried in the failure bean.
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    @Override
    public void setTitileColor(int titleColor) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mCompositeDisposable.clear();
    }
}
