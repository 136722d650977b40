package com.midanor.dtdataengine.body;

/**
 * A news item to add to the user's collection.
 */
public class CollectionItem {

    private String newsId;
    private String url;
    private String category;
    private String title;

    public CollectionItem(String newsId, String url, String category, String title) {
        this.newsId = newsId;
        this.url = url;
        this.category = category;
        this.title = title;
    }
}
