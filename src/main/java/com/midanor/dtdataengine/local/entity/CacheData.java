/*
 * greenDAO entity that CacheDataDao maps to table CACHE_DATA, with id as the text primary key and
 * data as the stored text.
 */
package com.midanor.dtdataengine.local.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One cached server reply: the JSON text stored under a key.
 */
@Entity
public class CacheData {

    /**
     * A String key, so the DAO never generates it; the caller must set it before inserting.
     */
    @Id
    private String id;
    private String data;

    public CacheData(String id, String data) {
        this.id = id;
        this.data = data;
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
}
