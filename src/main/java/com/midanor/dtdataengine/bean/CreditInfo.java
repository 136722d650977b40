package com.midanor.dtdataengine.bean;

/**
 * Reply of the credit authorisation requests, passed on unread.
 */
public class CreditInfo {
}
