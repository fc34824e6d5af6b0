/*
 * Login module that adds nothing to AbstractModule; Flavor.initLogin registers it as the module.
 */
package com.pridelio.avatar.flavor;

import com.pridelio.avatar.flavor.base.AbstractModule;

class DefaultLoginFlavor extends AbstractModule {
}
