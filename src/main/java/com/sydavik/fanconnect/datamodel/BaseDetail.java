package com.sydavik.fanconnect.datamodel;

/**
 * Abstract base for JSON detail types that define getCacheName.
 */
public abstract class BaseDetail {
	public abstract String getCacheName();
}
