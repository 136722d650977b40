package com.midanor.dtdataengine.body;

/**
 * Body of the nested service list request; no caller fills any field.
 */
public class ServiceDataListParam {
}
