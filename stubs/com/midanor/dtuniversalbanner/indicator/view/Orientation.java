// Stands in for the orientations of the published PageIndicatorView library (not served).
package com.midanor.dtuniversalbanner.indicator.view;

public enum Orientation {
    HORIZONTAL
}
