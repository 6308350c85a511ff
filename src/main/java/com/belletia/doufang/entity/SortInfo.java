package com.belletia.doufang.entity;

import java.io.Serializable;

/**
 * Sort order of a search; empty means the server's default order.
 */
public class SortInfo implements Serializable {

}
