package com.pridelio.avatar.flavor.base;

/**
 * Abstract module
 *
 */
public abstract class AbstractModule implements Module {
}
