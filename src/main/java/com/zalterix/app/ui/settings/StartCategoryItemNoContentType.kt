package com.zalterix.app.ui.settings

// Default content type for the category list: no item has one.
object StartCategoryItemNoContentType : (Any?) -> Any? {
    /**
     * Returns null for every item, so all share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
