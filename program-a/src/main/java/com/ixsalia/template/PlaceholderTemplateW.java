package com.ixsalia.template;

/**
 * Declares no members. Package-private, so it is visible only inside com.ixsalia.template.
 */
class PlaceholderTemplateW {
}
