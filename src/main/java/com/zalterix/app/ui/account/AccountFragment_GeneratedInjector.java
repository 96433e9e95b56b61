/*
 * Declares the member-injection entry point that fills AccountFragment's injected fields.
 */
package com.zalterix.app.ui.account;

public interface AccountFragment_GeneratedInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}
