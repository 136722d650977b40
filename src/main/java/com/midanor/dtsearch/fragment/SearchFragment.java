/*
 * Search screen shown as a fragment: a box for the keyword, a list of hot words and saved history,
 * and a results list that replaces it after a search. updateView works out the region code, asks
 * SearchController for hot words and resets the screen. Tapping a hot word, tapping a history
 * entry and the keyboard search action all follow the same steps: store the word in mWord, start a
 * four-result search and save the word to history. The controller calls back into initHotWords,
 * initHistory and initRecycleView, which switch between the suggestion list, the results list and
 * the empty view. History is kept in a local greenDAO table whose row ids are SEARCH_WORDS
 * followed by the word.
 */
package com.midanor.dtsearch.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.local.entity.SearchData;
import com.midanor.dtdataengine.local.greendao.SearchDataDao;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.adapter.SearchAdapter;
import com.midanor.dtsearch.adapter.SearchResultAdapter;
import com.midanor.dtsearch.controller.SearchController;

import java.util.Date;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener, SearchAdapter.OnHotItemClick, SearchAdapter.OnDeleteImageClick, SearchAdapter.OnHistoryItemClick, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Prefix for history row ids. Because the id is this prefix plus the word, saving the same
     * word again replaces its row and updates its date instead of adding a duplicate.
     */
    private static final String SEARCH_WORDS = "历史记录";
    /**
     * Limit on stored history rows, and on how many are loaded for display.
     */
    private static final int MAX_SIZE = 10;
    private View line;
    private EditText mEtSearch;
    private TextView mTvCancel;
    private RecyclerView mRvSearch;
    private RecyclerView mRvSearchResult;
    private ImageView mIvClean;
    private TextView mTvEmpty;
    private ImageView mIvEmpty;
    private LinearLayout mLlEmpty;
    private SearchAdapter mSearchAdapter;
    private String mHotWord;
    /**
     * Set from the controller's hot-word response. It is null when the response had no hot-word
     * list, and onHotClick indexes it with the tapped view's tag.
     */
    private String[] mHotWords;
    /**
     * Latest history rows, newest first, at most MAX_SIZE. It is left unchanged when the history
     * query returns null.
     */
    private List<SearchData> mSearchData;
    private String mCityCode;
    private SearchController mSearchController;
    private SearchResultAdapter mSearchResultAdapter;
    /**
     * Keyword of the most recent search. It is passed to the results adapter and quoted in the
     * fallback empty message.
     */
    private String mWord;

    @Override
    public int initLayout() {
        return R.layout.dtsearch_activity_search;
    }

    @Override
    public void findView(View view) {
        line = view.findViewById(R.id.line);
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mRvSearch = (RecyclerView) view.findViewById(R.id.rv_search);
        mRvSearchResult = (RecyclerView) view.findViewById(R.id.rv_searchResult);
        mIvClean = (ImageView) view.findViewById(R.id.iv_clean);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mIvEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
    }

    /**
     * initListener registers callbacks on mSearchAdapter, so it must run after this method creates
     * the adapter. History is loaded here so the adapter can be given it once hot words arrive.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mSearchAdapter = new SearchAdapter(mActivity);
        mSearchController = new SearchController(this);
        mSearchResultAdapter = new SearchResultAdapter(mActivity);
        mTvCancel.setVisibility(View.GONE);
        mRvSearch.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvSearch.setAdapter(mSearchAdapter);
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvSearchResult.setAdapter(mSearchResultAdapter);
        initHistoryWords();
    }

    @Override
    public void initListener() {
        mIvClean.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mSearchAdapter.setOnHotItemClick(this);
        mSearchAdapter.setOnDeleteClick(this);
        mSearchAdapter.setOnHistoryItemClick(this);
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(this);
    }

    @Override
    public void updateView() {
        // Reads the saved region code, with a fixed default. The code must be at least two
        // characters long, or substring throws.
        String regionCode = SharedPreferencesUtil.getString("cityCode", "219900");
        String code = regionCode.substring(regionCode.length() - 2, regionCode.length());
        // Codes ending in 00 or 99 are used as they are, and any other code gets 999 appended. For
        // example, 219900 stays 219900, while 210102 becomes 210102999.
        if (code.equals("00") || code.equals("99")) {
            mCityCode = regionCode;
        } else {
            mCityCode = regionCode + "999";
        }
        // The controller may not exist yet if this runs before initView, so it is created when
        // needed.
        if (mSearchController == null) {
            mSearchController = new SearchController(this);
        }
        //请求热点词汇
        mSearchController.searchHotWords(mCityCode);
        //请求用户信息
        mSearchController.fetchUserInfo();

        showSearchView();
    }

    /**
     * Called by the controller when hot words arrive. The first hot word becomes the search box
     * hint, which onEditorAction uses as the keyword when the box is empty. The hot words and the
     * current history are pushed to the adapter together.
     */
    public void initHotWords(String hotWordFirst, String[] hotWords) {
        mHotWord = hotWordFirst;
        mHotWords = hotWords;
        mEtSearch.setHint(Tools.isEmpty(mHotWord) ? "" : mHotWord);
        mSearchAdapter.setHotSearchWords(mHotWords);
        mSearchAdapter.setHistorySearchWords(mSearchData);
        mSearchAdapter.notifyDataSetChanged();
    }

    public void initHistory() {
        mSearchAdapter.setHistorySearchWords(mSearchData);
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Shows results unless the response has no results at all, or all four checked category codes
     * appear with no hits; in those cases the empty view is shown instead. A null response or null
     * data leaves the screen unchanged.
     */
    public void initRecycleView(SearchInfo searchInfo) {
        if (searchInfo == null || searchInfo.getData() == null) {
            return;
        }
        if (searchInfo.getData().getResults() == null || searchInfo.getData().getResults().size() == 0) {
            showEmptyView(searchInfo.getData());
        } else {
            // A flag becomes true only when a result with that category code is present and has no
            // hits, so a missing category keeps its flag false. For example, empty 01, 02 and 03
            // results with no 04 result still show the results list.
            boolean appEmpty = false;
            boolean newsEmpty = false;
            boolean guideEmpty = false;
            boolean specialEmpty = false;
            for (int i = 0; i < searchInfo.getData().getResults().size(); i++) {
                if (searchInfo.getData().getResults().get(i).getCategoryCode().equals("01")) {
                    if (searchInfo.getData().getResults().get(i).getHits() == null || searchInfo.getData().getResults().get(i).getHits().size() == 0) {
                        appEmpty = true;
                    }
                }
                if (searchInfo.getData().getResults().get(i).getCategoryCode().equals("03")) {
                    if (searchInfo.getData().getResults().get(i).getHits() == null || searchInfo.getData().getResults().get(i).getHits().size() == 0) {
                        newsEmpty = true;
                    }
                }
                if (searchInfo.getData().getResults().get(i).getCategoryCode().equals("02")) {
                    if (searchInfo.getData().getResults().get(i).getHits() == null || searchInfo.getData().getResults().get(i).getHits().size() == 0) {
                        guideEmpty = true;
                    }
                }
                if (searchInfo.getData().getResults().get(i).getCategoryCode().equals("04")) {
                    if (searchInfo.getData().getResults().get(i).getHits() == null || searchInfo.getData().getResults().get(i).getHits().size() == 0) {
                        specialEmpty = true;
                    }
                }
            }
            if (appEmpty && newsEmpty && guideEmpty && specialEmpty) {
                showEmptyView(searchInfo.getData());
            } else {
                // Hides the divider's opposite states: the suggestion list and empty view are
                // hidden, and the results are shown with the current keyword.
                line.setVisibility(View.VISIBLE);
                mRvSearch.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.GONE);
                mRvSearchResult.setVisibility(View.VISIBLE);
                mSearchResultAdapter.setData(searchInfo.getData().getResults());
                mSearchResultAdapter.setWord(mWord);
                mSearchResultAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Uses the server's image and description only when both are non-empty. Otherwise it shows a
     * built-in message quoting mWord, and the empty image keeps whatever it showed before.
     */
    private void showEmptyView(SearchInfo.DataBean dataBean) {
        line.setVisibility(View.GONE);
        mRvSearch.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        mRvSearchResult.setVisibility(View.GONE);
        if (dataBean == null || TextUtils.isEmpty(dataBean.getEmptyUrl()) || TextUtils.isEmpty(dataBean.getEmptyDescription())) {
            mTvEmpty.setText("找不到任何与“" + mWord + "”匹配的内容");
        } else {
            Glide.with(this).load(dataBean.getEmptyUrl()).into(mIvEmpty);
            mTvEmpty.setText(dataBean.getEmptyDescription());
        }
    }

    /**
     * Returns to the suggestion state. It reloads history and clears the box, which through
     * afterTextChanged hides the clear and cancel buttons. Then it shows only the suggestion list.
     */
    private void showSearchView() {
        initHistoryWords();
        mEtSearch.setText("");
        line.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.GONE);
        mRvSearch.setVisibility(View.VISIBLE);
        mRvSearchResult.setVisibility(View.GONE);
        mSearchAdapter.setHistorySearchWords(mSearchData);
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads up to MAX_SIZE history rows whose ids start with SEARCH_WORDS, newest date first.
     * mSearchData is only replaced when the first query returns a non-null list.
     */
    public void initHistoryWords() {
        List<SearchData> list = DataRepository.sDaoSession.getSearchDataDao().queryBuilder().where(SearchDataDao.Properties.Id.like(SEARCH_WORDS)).list();
        if (list != null) {
            mSearchData = DataRepository.sDaoSession.getSearchDataDao().queryBuilder().where(SearchDataDao.Properties.Id.like(SEARCH_WORDS + "%")).orderDesc(SearchDataDao.Properties.Date).limit(MAX_SIZE).list();
        }
    }

    /**
     * Saves or refreshes a non-empty word, then trims history back to MAX_SIZE. Example: after an
     * eleventh word is inserted the count is 11. The query that skips the newest 10 returns the
     * oldest row, and deleting it leaves 10.
     */
    public void insetOrReplaceHistoryWord(String word) {
        if (!Tools.isEmpty(word)) {
            DataRepository.sDaoSession.getSearchDataDao().insertOrReplace(new SearchData(SEARCH_WORDS + word, word, new Date()));
            int size = DataRepository.sDaoSession.getSearchDataDao().queryBuilder().where(SearchDataDao.Properties.Id.like(SEARCH_WORDS + "%")).orderDesc(SearchDataDao.Properties.Date).list().size();
            if (size > MAX_SIZE) {
                List<SearchData> overflow = DataRepository.sDaoSession.getSearchDataDao().queryBuilder().where(SearchDataDao.Properties.Id.like(SEARCH_WORDS + "%")).limit(MAX_SIZE).offset(MAX_SIZE).orderDesc(SearchDataDao.Properties.Date).list();
                // Deletion goes through deleteHistoryWord, which rebuilds the row id from the word
                // stored in the row's data field.
                deleteHistoryWord(overflow.get(0).getData());
            }
        }
    }

    public void deleteHistoryWord(String word) {
        DataRepository.sDaoSession.getSearchDataDao().deleteByKey(SEARCH_WORDS + word);
    }

    /**
     * Clears every row in the search-data table, not only the rows with the history prefix.
     */
    public void deleteAllHistoryWords() {
        DataRepository.sDaoSession.getSearchDataDao().deleteAll();
    }

    /**
     * Cancel hides the soft keyboard if it is showing, then returns to suggestions. The clear icon
     * returns to suggestions directly.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (Tools.isShow(getContext())) {
                Tools.hideInput(v);
            }
            showSearchView();
        } else if (id == R.id.iv_clean) {
            showSearchView();
        }
    }

    /**
     * The tapped view's tag must hold an Integer position into mSearchData. The list on screen is
     * not reloaded here; it changes only when showSearchView or the delete dialog reloads history.
     */
    @Override
    public void onHistoryClick(View view) {
        int position = (int) view.getTag();
        String word = mSearchData.get(position).getData();
        mWord = word;
        mEtSearch.setText(word);
        mSearchController.search(word, mCityCode, 4);
        insetOrReplaceHistoryWord(word);
    }

    /**
     * Same flow as onHistoryClick, except the tag indexes mHotWords.
     */
    @Override
    public void onHotClick(View view) {
        int position = (int) view.getTag();
        String word = mHotWords[position];
        mWord = word;
        mEtSearch.setText(word);
        mSearchController.search(word, mCityCode, 4);
        insetOrReplaceHistoryWord(word);
    }

    /**
     * Asks for confirmation before wiping history. On confirm, the table is cleared, history is
     * reloaded and the adapter is refreshed. Cancel just closes the dialog.
     */
    @Override
    public void onDeleteClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage("确定删除全部搜索记录吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAllHistoryWords();
                initHistoryWords();
                mSearchAdapter.setHistorySearchWords(mSearchData);
                mSearchAdapter.notifyDataSetChanged();;
            }
        });
        builder.show();
    }

    /**
     * An empty box falls back to the hint, which holds the first hot word once one has been
     * received. Only the search and go actions start a search. Returning false means the action is
     * not consumed here, so default handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String word = mEtSearch.getText().toString().trim();
        if (Tools.isEmpty(word)) {
            word = mEtSearch.getHint().toString().trim();
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
            mWord = word;
            mSearchController.search(word, mCityCode, 4);
            insetOrReplaceHistoryWord(word);
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * When the box is empty, the clear icon becomes INVISIBLE, keeping its space, while the cancel
     * text becomes GONE. Both show again once the box has text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String search = mEtSearch.getText().toString();
        if (Tools.isEmpty(search)) {
            mIvClean.setVisibility(View.INVISIBLE);
            mTvCancel.setVisibility(View.GONE);
        } else {
            mIvClean.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.VISIBLE);
        }
    }
}
