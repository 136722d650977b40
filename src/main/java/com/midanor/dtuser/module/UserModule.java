/*
 * Empty class carrying only a Module annotation with the value User.
 */
package com.midanor.dtuser.module;

import com.midanor.annotation.Module;

@Module("User")
public class UserModule {

}
