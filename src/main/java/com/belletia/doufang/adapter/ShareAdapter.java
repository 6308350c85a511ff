/*
 * Declares an empty class with no fields or methods.
 */
package com.belletia.doufang.adapter;

public class ShareAdapter {
}
