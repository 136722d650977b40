package com.midanor.dtdataengine.bean;

/**
 * Reply of the broken-promise count request, passed on unread.
 */
public class LoseCreditCountInfo {
}
