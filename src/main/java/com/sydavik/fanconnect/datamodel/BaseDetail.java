package com.sydavik.fanconnect.datamodel;

/**
 * Empty abstract base for JSON detail types that define getCacheName.
 */
public abstract class BaseDetail {
}
