/*
 * greenDAO entity that SearchDataDao maps to table SEARCH_DATA, with the word in data and its time
 * in date.
 */
package com.midanor.dtdataengine.local.entity;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One search history word; the key is the word with a prefix, date orders the history.
 */
@Entity
public class SearchData {

    /**
     * A text primary key that the caller must supply; the DAO keeps it as given and does not
     * generate it.
     */
    @Id
    private String id;
    private String data;
    /**
     * Stored as milliseconds since the epoch in an INTEGER column, so ordering by this column
     * orders by time; a null date stays null.
     */
    private Date date;

    public SearchData(String id, String data, Date date) {
        this.id = id;
        this.data = data;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
