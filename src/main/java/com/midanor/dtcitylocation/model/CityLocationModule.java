/*
 * Empty class whose only content is the Module annotation naming CityLocation.
 */
package com.midanor.dtcitylocation.model;

import com.midanor.annotation.Module;

@Module("CityLocation")
public class CityLocationModule {

}
