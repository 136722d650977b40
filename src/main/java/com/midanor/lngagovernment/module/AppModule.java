/*
 * Empty class that carries the module name "App" through its annotation.
 */
package com.midanor.lngagovernment.module;

import com.midanor.annotation.Module;

@Module("App")
public class AppModule {
}
