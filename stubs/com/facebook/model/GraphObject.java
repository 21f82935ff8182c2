package com.facebook.model;

/**
 * Stand-in for the Facebook SDK 3's GraphObject: Graph API fields by name.
 */
public interface GraphObject {
    Object getProperty(String propertyName);
}
