package com.midanor.dtdataengine.bean;

/**
 * Reply of the city life data request, passed on and cached unread.
 */
public class LifeInfo {
}
