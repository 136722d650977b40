/*
 * Empty class that only carries the @Module annotation with the value Hybrid.
 */
package com.midanor.dthybrid;

import com.midanor.annotation.Module;

@Module("Hybrid")
public class DtHybridModule {
}
