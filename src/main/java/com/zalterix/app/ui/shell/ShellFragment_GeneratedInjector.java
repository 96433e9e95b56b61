/*
 * Declares the method a dependency component calls to fill a ShellFragment's injected fields.
 */
package com.zalterix.app.ui.shell;

public interface ShellFragment_GeneratedInjector {
  void injectShellFragment(ShellFragment shellFragment);
}
