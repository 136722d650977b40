package com.midanor.dtaddress.bean;

import java.util.List;

/**
 * The address type labels offered by the type picker, parsed from the JSON in R.string.type.
 */
public class AddressTypeInfo {
    private List<String> type;

    public List<String> getType() {
        return type;
    }
}
