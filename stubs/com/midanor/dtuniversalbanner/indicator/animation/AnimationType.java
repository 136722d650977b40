// Stands in for the animation types of the published PageIndicatorView library (not served).
package com.midanor.dtuniversalbanner.indicator.animation;

public enum AnimationType {
    WORM
}
