/*
 * Declares the single method through which a SearchFragment receives its injected members.
 */
package com.zalterix.app.ui.search;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
