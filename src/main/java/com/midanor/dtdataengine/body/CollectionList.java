package com.midanor.dtdataengine.body;

/**
 * Body of the collection list request; it carries no field.
 */
public class CollectionList {
}
