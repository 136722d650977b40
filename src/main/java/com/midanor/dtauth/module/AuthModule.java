package com.midanor.dtauth.module;

import com.midanor.annotation.Module;

/**
 * 实名认证module
 */
@Module("Auth")
public class AuthModule {
}
