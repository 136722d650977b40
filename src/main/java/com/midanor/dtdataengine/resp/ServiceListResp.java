/*
 * Types a BaseResp whose payload is a list of ServiceInfo.
 */
package com.midanor.dtdataengine.resp;

import com.midanor.dtdataengine.bean.ServiceInfo;

import java.util.List;

public class ServiceListResp extends BaseResp<List<ServiceInfo>> {
}
