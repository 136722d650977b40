package com.midanor.dtdataengine.bean;

/**
 * Reply of the broken-promise record request, passed on unread.
 */
public class LoseCreditRecordInfo {
}
