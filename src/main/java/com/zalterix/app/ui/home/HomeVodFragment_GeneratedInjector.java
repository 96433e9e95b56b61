/*
 * Declares the member-injection entry point that fills HomeVodFragment's injected fields.
 */
package com.zalterix.app.ui.home;

public interface HomeVodFragment_GeneratedInjector {
  void injectHomeVodFragment(HomeVodFragment homeVodFragment);
}
