package com.pridelio.avatar.db.json;

/**
 * Holds a single flag as a raw string; it is never parsed here and stays null until set.
 */
public class VivoControl {

  private String full_function_enable;

  public String getFull_function_enable() {
    return full_function_enable;
  }

  public void setFull_function_enable(String full_function_enable) {
    this.full_function_enable = full_function_enable;
  }
}
