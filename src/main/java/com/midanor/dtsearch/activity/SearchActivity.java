/*
 * Drives a search screen that shows hot words and a search history list, runs searches through
 * SearchController, and shows either grouped results or an empty state. A word can come from
 * several places: the "data" extra of the starting Intent, typing plus the keyboard search key, a
 * tapped hot or history row, or the voice screen. Each path sets mWord, calls search with
 * mCityCode and records the word in history. History lives in a greenDAO table keyed by
 * SEARCH_WORDS plus the word, read newest first and trimmed to MAX_SIZE rows. Three views share
 * the screen (the history and hot list, the results list and the empty layout), and back or the
 * clean icon return to the first.
 */
package com.midanor.dtsearch.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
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

/**
 * Adapter row callbacks and the editor and text listeners all point back to this activity;
 * initListener wires them.
 */
@Router("SearchActivity")
public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchAdapter.OnHistoryItemClick, SearchAdapter.OnHotItemClick, SearchAdapter.OnDeleteImageClick, TextView.OnEditorActionListener, TextWatcher {

    private EditText mEtSearch;
    private TextView mTvCancel;
    private RecyclerView mRvSearch;
    private RecyclerView mRvSearchResult;
    private ImageView mIvClean;
    private ImageView mIvVoiceSearch;
    private SearchController mSearchController;
    private SearchAdapter mSearchAdapter;
    private List<SearchData> mSearchData;
    private SearchResultAdapter mSearchResultAdapter;
    private TextView mTvEmpty;
    private ImageView mIvEmpty;
    private LinearLayout mLlEmpty;

    /**
     * Request code for the voice screen; onActivityResult checks it so only that screen's result
     * closes this one.
     */
    private static final int REQUEST_CODE_VOICE = 0x02C8;
    /**
     * Prefix of every history row key and the pattern the history queries match with like; the
     * stored word is the part after it.
     */
    private static final String SEARCH_WORDS = "历史记录";
    /**
     * Cap on both the history rows loaded for display and the rows kept in the table.
     */
    private static final int MAX_SIZE = 10;
    /**
     * Shown as the input hint, which onEditorAction searches when the field is empty.
     */
    private String mHotWord;
    /**
     * Indexed by the tag of a tapped hot row in onHotClick.
     */
    private String[] mHotWords;
    private String mCityCode;
    /**
     * Last searched word; onResume searches it again, and the empty view and result adapter show
     * it.
     */
    private String mWord;

    @Override
    protected int initLayout() {
        return R.layout.dtsearch_activity_search;
    }

    protected void findView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mRvSearch = (RecyclerView) findViewById(R.id.rv_search);
        mRvSearchResult = (RecyclerView) findViewById(R.id.rv_searchResult);
        mIvClean = (ImageView) findViewById(R.id.iv_clean);
        mIvVoiceSearch = (ImageView) findViewById(R.id.iv_search_voice);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mIvEmpty = (ImageView) findViewById(R.id.iv_empty);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null){
            // Word handed in by the caller, such as the voice screen; onResume runs the search for
            // it.
            mWord = intent.getStringExtra("data");
        }
        mSearchAdapter = new SearchAdapter(this);
        mSearchController = new SearchController(this);
        mSearchResultAdapter = new SearchResultAdapter(this);
        // Stored city code, "219900" when none is saved. Codes ending in "00" or "99" are kept,
        // and any other gets "999" appended, so "219912" becomes "219912999" while "219900" stays
        // as it is.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        if (cityCode.substring(cityCode.length() - 2, cityCode.length()).equals("00") ||
                cityCode.substring(cityCode.length()-2, cityCode.length()).equals("99")){
            mCityCode = cityCode;
        }else{
            mCityCode = cityCode+"999";
        }
        // Hot words are requested once per creation, with the adjusted code.
        mSearchController.searchHotWords(mCityCode);
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.setAdapter(mSearchAdapter);
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchResult.setAdapter(mSearchResultAdapter);
        // Fills mSearchData before any adapter refresh reads it.
        initHistoryWords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen repeats the search for mWord,
        // whether it came from the Intent or from a later search.
        if(!TextUtils.isEmpty(mWord)){
            mEtSearch.setText(mWord);
            mSearchController.search(mWord, mCityCode, 4);
            insetOrReplaceHistoryWord(mWord);
        }
    }

    @Override
    protected void initListener() {
        mIvClean.setOnClickListener(this);
        mIvVoiceSearch.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mSearchAdapter.setOnHotItemClick(this);
        mSearchAdapter.setOnDeleteClick(this);
        mSearchAdapter.setOnHistoryItemClick(this);
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(this);
    }

    public void initHotWords(String hotWord, String[] hotWords) {
        mHotWord = hotWord;
        mHotWords = hotWords;
        // Falls back to a fixed prompt as the hint when no hot word is given.
        mEtSearch.setHint(Tools.isEmpty(mHotWord) ? "请输入要搜索的服务" : mHotWord);
        mSearchAdapter.setHotSearchWords(mHotWords);
        // History is pushed as well, so one refresh redraws both sections.
        mSearchAdapter.setHistorySearchWords(mSearchData);
        mSearchAdapter.notifyDataSetChanged();
    }

    public void initHistory() {
        mSearchAdapter.setHistorySearchWords(mSearchData);
        mSearchAdapter.notifyDataSetChanged();
    }

    public void initRecycleView(SearchInfo baseInfo) {
        // Null info or null data leaves every view as it is.
        if (baseInfo != null && baseInfo.getData() != null) {
            // Missing or empty results go straight to the empty view.
            if (baseInfo.getData().getResults() == null || baseInfo.getData().getResults().size() == 0) {
                showEmptyView(baseInfo.getData());
            } else {
                // Empty view only when all four categories came back without hits
                boolean[] noHits = new boolean[4];
                // A category missing from the list keeps its flag false. Results holding only "01"
                // and "03", both without hits, give flags true, true, false, false, so the results
                // list is still shown.
                for (int i = 0; i < baseInfo.getData().getResults().size(); i++) {
                    if (baseInfo.getData().getResults().get(i).getCategoryCode().equals("01") && (baseInfo.getData().getResults().get(i).getHits() == null || baseInfo.getData().getResults().get(i).getHits().size() == 0)) {
                        noHits[0] = true;
                    }
                    if (baseInfo.getData().getResults().get(i).getCategoryCode().equals("03") && (baseInfo.getData().getResults().get(i).getHits() == null || baseInfo.getData().getResults().get(i).getHits().size() == 0)) {
                        noHits[1] = true;
                    }
                    if (baseInfo.getData().getResults().get(i).getCategoryCode().equals("02") && (baseInfo.getData().getResults().get(i).getHits() == null || baseInfo.getData().getResults().get(i).getHits().size() == 0)) {
                        noHits[2] = true;
                    }
                    if (baseInfo.getData().getResults().get(i).getCategoryCode().equals("04") && (baseInfo.getData().getResults().get(i).getHits() == null || baseInfo.getData().getResults().get(i).getHits().size() == 0)) {
                        noHits[3] = true;
                    }
                }
                if (noHits[0] && noHits[1] && noHits[2] && noHits[3]) {
                    showEmptyView(baseInfo.getData());
                } else {
                    // Hides the history list and empty layout so only results show; onBackPressed
                    // reads these visibilities to decide what back does.
                    mRvSearch.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.GONE);
                    mRvSearchResult.setVisibility(View.VISIBLE);
                    mSearchResultAdapter.setData(baseInfo.getData().getResults());
                    mSearchResultAdapter.setWord(mWord);
                    mSearchResultAdapter.notifyDataSetChanged();
                }
            }
        } else {
            return;
        }
    }

    private void showEmptyView(SearchInfo.DataBean data) {
        mRvSearch.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        mRvSearchResult.setVisibility(View.GONE);
        // The server image and text are used only when both are present. Otherwise the text names
        // mWord and the image view keeps whatever it last showed.
        if (data != null && !TextUtils.isEmpty(data.getEmptyUrl()) && !TextUtils.isEmpty(data.getEmptyDescription())) {
            Glide.with(this).load(data.getEmptyUrl()).into(mIvEmpty);
            mTvEmpty.setText(data.getEmptyDescription());
        } else {
            mTvEmpty.setText("找不到任何与“" + mWord + "”匹配的内容");
        }
    }

    private void showSearchView() {
        initHistoryWords();
        // Clearing the field fires afterTextChanged, which hides the clean icon.
        mEtSearch.setText("");
        mLlEmpty.setVisibility(View.GONE);
        mRvSearch.setVisibility(View.VISIBLE);
        mRvSearchResult.setVisibility(View.GONE);
        // initHistoryWords replaced mSearchData, so the adapter is given the fresh list.
        mSearchAdapter.setHistorySearchWords(mSearchData);
        mSearchAdapter.notifyDataSetChanged();
    }

    public void initHistoryWords() {
        if (DataRepository.sDaoSession.getSearchDataDao().queryBuilder().where(SearchDataDao.Properties.Id.like(SEARCH_WORDS)).list() != null) {
            // Loads the newest MAX_SIZE rows whose key starts with the prefix, ordered by date
            // descending, into the list the adapter and onHistoryClick use.
            mSearchData = DataRepository.sDaoSession.getSearchDataDao().queryBuilder()
                    .where(SearchDataDao.Properties.Id.like(SEARCH_WORDS + "%")).orderDesc(SearchDataDao.Properties.Date).limit(MAX_SIZE).list();
        }
    }

    public void insetOrReplaceHistoryWord(String word) {
        // The key is prefix plus word, so searching a word again replaces its row and refreshes
        // its date instead of adding a duplicate.
        DataRepository.sDaoSession.getSearchDataDao().insertOrReplace(new SearchData(SEARCH_WORDS + word, word, new Date()));
        if (DataRepository.sDaoSession.getSearchDataDao().queryBuilder().where(SearchDataDao.Properties.Id.like(SEARCH_WORDS + "%"))
                .orderDesc(SearchDataDao.Properties.Date).list().size() > MAX_SIZE) {
            // Skips the newest MAX_SIZE rows. With 11 rows this yields only the oldest, which is
            // deleted. mSearchData keeps the list the history rows were built from.
            List<SearchData> overflow = DataRepository.sDaoSession.getSearchDataDao().queryBuilder()
                    .where(SearchDataDao.Properties.Id.like(SEARCH_WORDS + "%")).limit(MAX_SIZE).offset(MAX_SIZE).orderDesc(SearchDataDao.Properties.Date).list();
            // Removes one row per insert, holding the table at MAX_SIZE once it reaches that size.
            deleteHistoryWord(overflow.get(0).getData());
        }
    }

    public void deleteHistoryWord(String word) {
        // Builds the key the same way as insetOrReplaceHistoryWord.
        DataRepository.sDaoSession.getSearchDataDao().deleteByKey(SEARCH_WORDS + word);
    }

    public void deleteAllHistoryWords() {
        // deleteAll clears every row of the SearchData table, not only rows with the prefix.
        DataRepository.sDaoSession.getSearchDataDao().deleteAll();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            finish();
        } else if (view.getId() == R.id.iv_clean) {
            showSearchView();
        } else if (view.getId() == R.id.iv_search_voice) {
            // Started for a result so that onActivityResult can close this screen once the voice
            // screen opens a new one.
            turnToActivityForResult(SearchVoiceActivity.class, REQUEST_CODE_VOICE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("search","the request code is:"+requestCode);
        Log.e("search","the result code is:"+resultCode);
        // The voice screen sets RESULT_OK just before starting a fresh SearchActivity with its
        // text, so this instance finishes and only the new one stays.
        if (requestCode == REQUEST_CODE_VOICE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onHistoryClick(View view) {
        // The view tag is the row position in mSearchData, the list last handed to the adapter.
        String data = mSearchData.get((Integer) view.getTag()).getData();
        mWord = data;
        mEtSearch.setText(data);
        mSearchController.search(data, mCityCode, 4);
        insetOrReplaceHistoryWord(data);
    }

    @Override
    public void onHotClick(View view) {
        // The tag indexes mHotWords, the array given to the adapter in initHotWords.
        String data = mHotWords[(Integer) view.getTag()];
        mWord = data;
        mEtSearch.setText(data);
        mSearchController.search(data, mCityCode, 4);
        insetOrReplaceHistoryWord(data);
    }

    @Override
    public void onDeleteClick(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定删除全部搜索记录吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // After clearing, the reload yields an empty list, and pushing it redraws the
                // history section.
                deleteAllHistoryWords();
                initHistoryWords();
                mSearchAdapter.setHistorySearchWords(mSearchData);
                mSearchAdapter.notifyDataSetChanged();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen only when the history view is showing; from results or the empty view,
        // back returns to history.
        if (mRvSearchResult.getVisibility() != View.VISIBLE && mLlEmpty.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        } else {
            showSearchView();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        String word = mEtSearch.getText().toString().trim();
        // Empty input falls back to the hint, which is also written into the field; this happens
        // for any editor action.
        if (Tools.isEmpty(word) && mEtSearch.getHint() != null){
            word = mEtSearch.getHint().toString().trim();
            mEtSearch.setText(word);
        }
        // Only the search and go actions run a search and record the word.
        if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_GO){
            mWord = word;
            mSearchController.search(word, mCityCode, 4);
            insetOrReplaceHistoryWord(word);
        }
        // Returning false lets the default editor handling run as well.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clean icon is visible only while the field has text.
        if (Tools.isEmpty(mEtSearch.getText().toString())){
            mIvClean.setVisibility(View.INVISIBLE);
        }else{
            mIvClean.setVisibility(View.VISIBLE);
        }
    }
}
