/*
 * Empty marker class that carries the Module annotation with the value Login.
 */
package com.yx.dtlogin.module;

import com.midanor.annotation.Module;

@Module("Login")
public class LoginModule {
}
