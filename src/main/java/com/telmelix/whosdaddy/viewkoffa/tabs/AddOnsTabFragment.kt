/*
 * Tab fragment whose list is limited to the add-ons resource type.
 */
package com.telmelix.whosdaddy.viewkoffa.tabs

import com.telmelix.whosdaddy.modelkoffa.ResourceType

class AddOnsTabFragment : BaseTabFragment() {
    override val resourceType
        get() = ResourceType.AddOns
}
