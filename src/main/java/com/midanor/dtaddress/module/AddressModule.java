package com.midanor.dtaddress.module;

import com.midanor.annotation.Module;

/**
 * Address模块
 */
@Module("Address")
public class AddressModule {

}
