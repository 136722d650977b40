package com.midanor.dtuniversalbanner.view;

/**
 * How a banner pager turns its pages: sideways, or up and down.
 */
public enum TransformerType {
    DEFAULT,
    VERTICAL
}
