package com.pridelio.avatar.flavor.base;

/**
 * The interface module
 */
public interface Module {
}
