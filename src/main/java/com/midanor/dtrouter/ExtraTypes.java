package com.midanor.dtrouter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** How the parameters of one route arrive as extras: renamed by the transfer map, typed by the lists. */
public class ExtraTypes {
    private Map<String, String> transfer;
    private List<String> booleanExtra = Collections.emptyList();

    /** Maps a url parameter name to the extra name it is put under; null keeps every name. */
    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    /** Names of the parameters put as boolean extras; the others are put as Strings. */
    public void setBooleanExtra(String[] booleanExtra) {
        this.booleanExtra = Arrays.asList(booleanExtra);
    }

    String transfer(String name) {
        String key = transfer == null ? null : transfer.get(name);
        return key == null ? name : key;
    }

    boolean isBoolean(String name) {
        return booleanExtra.contains(name);
    }
}
