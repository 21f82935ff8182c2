/*
 * Base class with no members that several Jackson-mapped detail classes extend.
 */
package com.sydavik.fanconnect.datamodel;

public class BaseUrlDetail {
}
