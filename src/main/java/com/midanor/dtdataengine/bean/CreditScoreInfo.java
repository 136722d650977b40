package com.midanor.dtdataengine.bean;

/**
 * Reply of the credit score requests, passed on unread.
 */
public class CreditScoreInfo {
}
