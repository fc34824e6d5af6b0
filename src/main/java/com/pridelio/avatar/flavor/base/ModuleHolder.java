package com.pridelio.avatar.flavor.base;

/**
 * The holder for the current module
 */
public class ModuleHolder extends AbstractModule {
	private static Module module;

	/**
	 * Replaces the held module. The last call wins, and passing null clears it.
	 */
	public static void setModule(Module module) {
		ModuleHolder.module = module;
	}
}
