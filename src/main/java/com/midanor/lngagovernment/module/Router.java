/*
 * Empty class whose annotation lists ten module names, including "App".
 */
package com.midanor.lngagovernment.module;

import com.midanor.annotation.Modules;

@Modules({"App", "Hybrid", "Search", "User", "News", "Feedback", "CityLocation", "Auth", "Address","Login"})
public class Router {
}
