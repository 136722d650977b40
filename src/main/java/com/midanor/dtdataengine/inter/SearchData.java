/*
 * Callback-based search operations: a full search from a SearchBody, hot words for a city code,
 * and submitting a hot word. Results arrive through each IRequestCallback.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.body.CommitHotWord;
import com.midanor.dtdataengine.body.SearchBody;

public interface SearchData {
    void search(SearchBody searchBody,IRequestCallback<SearchInfo>searchInfoIRequestCallback);

    void searchHotWords(String cityCode, IRequestCallback<SearchHotWordsInfo> searchHotWordInfoIRequestCallback);

    void commitHotWord(CommitHotWord commitHotWord,IRequestCallback<CommonInfo>commonInfoIRequestCallback);
}
