package com.facebook.model;

/**
 * Stand-in for the Facebook SDK 3's GraphUser: the signed-in user; other fields such as "email"
 * are read with getProperty.
 */
public interface GraphUser extends GraphObject {
    String getId();

    String getName();

    GraphPlace getLocation();
}
