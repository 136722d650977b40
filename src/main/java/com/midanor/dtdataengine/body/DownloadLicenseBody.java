package com.midanor.dtdataengine.body;

/**
 * Body of the licence download request; no caller fills any field.
 */
public class DownloadLicenseBody {
}
