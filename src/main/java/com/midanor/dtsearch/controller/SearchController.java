/*
 * Runs search requests against the remote search repository and sends each response back to the
 * screen that owns this controller. A controller is built around either an activity or a fragment.
 * Every result handler checks the runtime type of mBaseActivity or mBaseFragment before calling
 * into that screen, so a response for a host of any other type is dropped. The three-argument
 * search also posts the keyword as a hot word before searching. The paged search instead chooses
 * between filling the first page and appending more results, based on the page number.
 */
package com.midanor.dtsearch.controller;

import android.text.TextUtils;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.body.CommitHotWord;
import com.midanor.dtdataengine.body.SearchBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtsearch.activity.AppSearchResultActivity;
import com.midanor.dtsearch.activity.NewsSearchResultActivity;
import com.midanor.dtsearch.activity.SearchActivity;
import com.midanor.dtsearch.fragment.SearchFragment;

public class SearchController extends BaseController {
    public SearchController(BaseActivity context) {
        super(context);
    }

    public SearchController(BaseFragment context) {
        super(context);
    }

    /**
     * Starts a first-page search for size results. It records the keyword as a hot word with the
     * stored user id, then requests results from offset 0 and hands them to setSearchResult. The
     * progress dialog opened here is closed on both success and failure, and a failure only shows
     * the server's error detail.
     */
    public void search(String keyword, String citycode, final int size) {
        showDialog();
        CommitHotWord commitHotWord = new CommitHotWord();
        commitHotWord.setWord(keyword);
        commitHotWord.setRegionCode(citycode);
        // Falls back to an empty user id when nothing is saved under user_id, so the hot-word
        // upload still goes out.
        commitHotWord.setUserId(SharedPreferencesUtil.getString("user_id",""));
        // The upload is fired without waiting for or checking its outcome, so the search below
        // runs whether or not the upload succeeds.
        uploadHotWords(commitHotWord);
        SearchBody searchBody = new SearchBody();
        searchBody.setWord(keyword);
        searchBody.setRegionCode(citycode);
        searchBody.setStartNo("0");
        searchBody.setSize("" + size);
        DataRepository.sRemoteSearchDataRepository.search(searchBody, new IRequestCallback<SearchInfo>() {

            @Override
            public void onFetchSuccess(SearchInfo object) {
                dismissDialog();
                setSearchResult(object);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Paged search limited to one category. The page is sent as the start number, so page 0 means
     * a fresh result list and any larger value means appending. A negative page matches neither
     * branch below, so its results are thrown away after the dialog closes.
     */
    public void search(String keyword, String citycode, final int size, final int page, String category) {
        showDialog();
        SearchBody searchBody = new SearchBody();
        searchBody.setWord(keyword);
        searchBody.setSize("" + size);
        searchBody.setStartNo("" + page);
        searchBody.setRegionCode(citycode);
        searchBody.setCategoryCode(category);
        DataRepository.sRemoteSearchDataRepository.search(searchBody, new IRequestCallback<SearchInfo>() {

            @Override
            public void onFetchSuccess(SearchInfo object) {
                dismissDialog();
                if (page > 0) {
                    loadMoreAppData(object);

                }
                if (page == 0) {
                    setAppSearchResult(object);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
                // A failed later page still notifies the results screen, which receives
                // loadMore(null) instead of data. A failed first page only gets the toast.
                if (page > 0) {
                    loadMoreAppData(null);
                }
            }
        });
    }

    /**
     * Loads hot words for a region. Failures are ignored, so the screen keeps whatever hot words
     * and history it already shows.
     */
    public void searchHotWords(String regionCode) {
        DataRepository.sRemoteSearchDataRepository.searchHotWords(regionCode, new IRequestCallback<SearchHotWordsInfo>() {

            @Override
            public void onFetchSuccess(SearchHotWordsInfo object) {
                setHotWord(object);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    /**
     * Posts a hot word and ignores both success and failure.
     */
    public void uploadHotWords(CommitHotWord commitHotWord) {
        DataRepository.sRemoteSearchDataRepository.commitHotWord(commitHotWord, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }

            @Override
            public void onFetchSuccess(CommonInfo object) {

            }
        });
    }

    /**
     * Fills the news results screen with the response data. Any other host ignores it.
     */
    private void setNewSearchResult(SearchInfo searchInfo) {
        if (mBaseActivity instanceof NewsSearchResultActivity) {
            ((NewsSearchResultActivity) mBaseActivity).initRecycleView(searchInfo.getData());
        }
    }

    private void setAppSearchResult(SearchInfo searchInfo) {
        if (mBaseActivity instanceof AppSearchResultActivity) {
            ((AppSearchResultActivity) mBaseActivity).initRecycleView(searchInfo.getData());
        }
    }

    /**
     * Passes the whole SearchInfo, not just its data, to the search screen, so the screen does its
     * own null and emptiness checks. An activity host is checked before a fragment host.
     */
    private void setSearchResult(SearchInfo searchInfo) {
        if (mBaseActivity instanceof SearchActivity) {
            ((SearchActivity) mBaseActivity).initRecycleView(searchInfo);
        } else if (mBaseFragment instanceof SearchFragment) {
            ((SearchFragment) mBaseFragment).initRecycleView(searchInfo);
        }
    }

    /**
     * Returns early when the response has no data or no results list, so the news screen's
     * loadMore is only called when the results field is set.
     */
    private void loadMoreNewsData(SearchInfo searchInfo) {
        if (searchInfo.getData() == null) {
            return;
        }
        if (searchInfo.getData().getResults() == null) {
            return;
        }
        if (mBaseActivity instanceof NewsSearchResultActivity) {
            ((NewsSearchResultActivity) mBaseActivity).loadMore(searchInfo.getData());
        }
    }

    /**
     * Forwards null to the app results screen when the request failed. Otherwise it forwards the
     * data payload, which may itself be null.
     */
    private void loadMoreAppData(SearchInfo searchInfo) {
        if (mBaseActivity instanceof AppSearchResultActivity) {
            if (searchInfo == null) {
                ((AppSearchResultActivity) mBaseActivity).loadMore(null);
            } else {
                ((AppSearchResultActivity) mBaseActivity).loadMore(searchInfo.getData());
            }
        }
    }

    /**
     * When data is present, the first hot word and the split hot-word list both go to the screen.
     * Without data, the screen is only asked to show its history.
     */
    private void setHotWord(SearchHotWordsInfo searchHotWordsInfo) {
        if (searchHotWordsInfo.getData() != null) {
            String hotWordFirst = searchHotWordsInfo.getData().getHotWordFirst();
            String[] hotWords = cleanHotWords(searchHotWordsInfo.getData().getHotWordList());
            if (mBaseActivity instanceof SearchActivity) {
                ((SearchActivity) mBaseActivity).initHotWords(hotWordFirst, hotWords);
            } else if (mBaseFragment instanceof SearchFragment) {
                ((SearchFragment) mBaseFragment).initHotWords(hotWordFirst, hotWords);
            }
        } else {
            if (mBaseActivity instanceof SearchActivity) {
                ((SearchActivity) mBaseActivity).initHistory();
            } else if (mBaseFragment instanceof SearchFragment) {
                ((SearchFragment) mBaseFragment).initHistory();
            }
        }
    }

    /**
     * Splits a comma-separated string, so "a,b,c" gives three entries and "a,b," gives two,
     * because split drops trailing empty entries. A null or empty string returns null rather than
     * an empty array.
     */
    private String[] cleanHotWords(String hotWords) {
        if (TextUtils.isEmpty(hotWords)) {
            return null;
        }
        return hotWords.split(",");
    }

}
