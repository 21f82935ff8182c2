package com.facebook.model;

/**
 * Stand-in for the Facebook SDK 3's GraphPlace: a place, its fields read with getProperty.
 */
public interface GraphPlace extends GraphObject {
}
