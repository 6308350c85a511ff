/*
 * An empty class with no fields or methods; instances carry no data.
 */
package com.belletia.doufang.entity;

public class SubordinateEntity {

}
