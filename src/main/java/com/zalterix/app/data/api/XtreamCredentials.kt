/*
 * Lets code in data.api refer to XtreamCodesHelper's credentials type by a name in its own
 * package.
 */
package com.zalterix.app.data.api

import com.zalterix.app.utils.XtreamCodesHelper

typealias XtreamCredentials = XtreamCodesHelper.XtreamCredentials
