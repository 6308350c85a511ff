/*
 * Holds no fields or methods, so an instance carries no data beyond its type.
 */
package com.belletia.doufang.event;

public class UpdateSuccessEvent {

}
